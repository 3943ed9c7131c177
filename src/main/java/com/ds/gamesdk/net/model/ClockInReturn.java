/*
 * Adds game_time and adult to the common fields. Both are read-only and 0 until filled.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of setClockIn.
 */
public class ClockInReturn extends BaseData {
    private int game_time;
    private int adult;

    public int getGame_time() {
        return game_time;
    }

    public int getAdult() {
        return adult;
    }
}
