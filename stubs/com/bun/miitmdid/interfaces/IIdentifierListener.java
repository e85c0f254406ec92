package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-id SDK (a device, not to be had here): gets the device's ids. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
