/*
 * An empty marker class whose instances carry nothing beyond their type.
 */
package com.jalravio.fashionear.event;

public class AnimationClearEvent {
}
