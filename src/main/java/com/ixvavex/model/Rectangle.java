/*
 * Mutable box with a float position and an int size; nothing checks or links the four values.
 */
package com.ixvavex.model;

public class Rectangle {
    public float x;
    public float y;
    public int width;
    public int height;
}
