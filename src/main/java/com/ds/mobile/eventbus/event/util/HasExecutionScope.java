/*
 * Contract for objects that store and return an arbitrary execution-scope object through a getter
 * and setter pair.
 */
package com.ds.mobile.eventbus.event.util;

public interface HasExecutionScope {
    public Object getExecutionScope();

    public void setExecutionScope(Object scope);
}
