/*
 * Immutable event that carries one int position, fixed at construction and exposed through
 * getPosition.
 */
package com.ds.mobile.eventbus;

@SuppressWarnings("unused")public class EventInt {
    private int position;

    public EventInt(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
