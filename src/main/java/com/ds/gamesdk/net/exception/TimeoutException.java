/*
 * Carries no message and no cause, so callers tell it apart by its type alone.
 */
package com.ds.gamesdk.net.exception;

/**
 * Thrown when a request timed out (state 408).
 */
public class TimeoutException extends Exception {

    public TimeoutException() {
        super();
    }
}
