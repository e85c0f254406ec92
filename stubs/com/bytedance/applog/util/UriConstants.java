package com.bytedance.applog.util;

/** Stand-in for TouTiao AppLog (an ad service, not to be had here): the report servers to use. */
public class UriConstants {
    public static final int DEFAULT = 0;
}
