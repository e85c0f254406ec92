package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA device-id SDK (a device, not to be had here): this stand-in device supports
 * the ids, made once per process, and hands them to the listener before InitSdk returns 0.
 */
public class MdidSdkHelper {
    private static final String OAID = UUID.randomUUID().toString(), VAID = UUID.randomUUID().toString(), AAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        listener.OnSupport(true, new IdSupplier() {
            public String getOAID() {
                return OAID;
            }

            public String getVAID() {
                return VAID;
            }

            public String getAAID() {
                return AAID;
            }
        });
        return 0;
    }
}
