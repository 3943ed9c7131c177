/*
 * Stand-in for the MSA OAID SDK, which cannot be had here.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
