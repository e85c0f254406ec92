package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-id SDK (a device, not to be had here): the ids a device gives. */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
