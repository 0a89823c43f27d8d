/*
 * Declares an empty class with no fields or methods.
 */
package com.jalravio.fashionear.view;

public class PlayingView {
}
