package com.vivo.unionsdk.open;

/** Stand-in for the vivo game SDK (sign-in and billing, not to be had here):  gets the vivo channel text. */
public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
