/*
 * Adds each event as text to AppLog.events, sending nothing; purchase lines omit type, count,
 * channel and currency.
 */
package com.bytedance.applog;

/** Stand-in for TouTiao AppLog's game events (an ad service, not to be had here): each goes to AppLog.events. */
public class GameReportHelper {

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.events.add("onEventLogin " + method + " " + isSuccess);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.events.add("onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.events.add("onEventPurchase " + contentName + " " + contentId + " " + isSuccess + " " + currencyAmount);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.events.add("onEventUpdateLevel " + level);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.events.add("onEventCreateGameRole " + roleId);
    }
}
