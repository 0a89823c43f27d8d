/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.jalravio.fashionear.new_adapter;

public class DragFloatActionButton {
}
