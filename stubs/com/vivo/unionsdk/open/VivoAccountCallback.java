package com.vivo.unionsdk.open;

/** Stand-in for the vivo game SDK (sign-in and billing, not to be had here):  the account events that VivoUnionSDK sends. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userId, String openId, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int reason);
}
