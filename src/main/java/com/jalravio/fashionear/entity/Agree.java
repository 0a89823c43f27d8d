/*
 * Holds one integer id, read and written through a getter and setter.
 */
package com.jalravio.fashionear.entity;

public class Agree {
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
