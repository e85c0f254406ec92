package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TouTiao AppLog (an ad service, not to be had here): it sends nothing and keeps each
 * event it gets in {@link #events}, as "name args", so that a caller can see them.
 */
public class AppLog {
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, InitConfig config) {
        events.add("init " + config.aid + " " + config.appName + " " + config.abEnable);
    }

    public static void onEventV3(String event, JSONObject params) {
        events.add("onEventV3 " + event + " " + params);
    }

    public static void onResume(Context context) {
        events.add("onResume");
    }

    public static void onPause(Context context) {
        events.add("onPause");
    }
}
