package com.vivo.unionsdk.open;

import java.util.List;

/** Stand-in for the vivo game SDK (sign-in and billing, not to be had here):  gets an account's paid orders that were never reported complete. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> list);
}
