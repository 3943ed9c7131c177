/*
 * Checked exception that carries only a message for the caller to show or log.
 */
package com.ds.gamesdk.net.exception;

/**
 * Thrown when the server answers with a status other than 200.
 */
public class NetworkException extends Exception {

    public NetworkException(String msg) {
        super(msg);
    }
}
