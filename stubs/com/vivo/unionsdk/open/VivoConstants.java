package com.vivo.unionsdk.open;

/** Stand-in for the vivo game SDK (sign-in and billing, not to be had here):  the pages that jumpTo opens. */
public class VivoConstants {
    public static class JumpType {
        public static final int FORUM = 1;
    }
}
