package com.vivo.unionsdk.open;

/** Stand-in for the vivo game SDK (sign-in and billing, not to be had here):  the player's answer to the exit dialog. */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
