/*
 * Stand-in for the MSA OAID SDK, which cannot be had here.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
