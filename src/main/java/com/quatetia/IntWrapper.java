package com.quatetia;

/**
 * A mutable int holder, for lambdas that need to change a value of the enclosing method.
 */
public class IntWrapper {

    private int mValue;

    public IntWrapper(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    public void set(int value) {
        mValue = value;
    }
}
