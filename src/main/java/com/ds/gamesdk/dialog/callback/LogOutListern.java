/*
 * Listener with one method through which a logout is reported.
 */
package com.ds.gamesdk.dialog.callback;

public interface LogOutListern {
    void logOut();
}
