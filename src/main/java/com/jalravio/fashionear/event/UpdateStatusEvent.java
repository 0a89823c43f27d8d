/*
 * An empty marker class; an instance holds no state.
 */
package com.jalravio.fashionear.event;

public class UpdateStatusEvent {
    public UpdateStatusEvent() {
    }
}
