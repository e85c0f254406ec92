/*
 * Callbacks read the static settings at call time and are posted to the main looper, so they run
 * after the call returns. payV2 records each paid order under its extUid in missOrders until
 * reportOrderComplete removes it by transNo.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vivo game SDK's entry point (sign-in and billing, not to be had here). It answers
 * with what a caller set beforehand, on the main thread after the call returns, and keeps what it was
 * given so that a caller can see it. Pay answers unpaid unless a test's own call sets {@link #paid}.
 */
public class VivoUnionSDK {

    /** The account that login answers with; login is cancelled while openId is null. */
    public static String userId, openId, authToken;
    public static boolean paid;
    public static boolean exitConfirmed = true;
    public static boolean realName = true;
    public static int age = 18;
    public static boolean realNameQueryFails;
    public static String channel = "";

    public static String appId;
    public static VivoAccountCallback accountCallback;
    public static MissOrderEventHandler missOrderEventHandler;
    public static VivoRoleInfo roleInfo;
    public static Integer jumpType;
    /** Paid orders not yet reported complete, by the account (openId) that paid. */
    public static final Map<String, List<OrderResultInfo>> missOrders = new HashMap<>();

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void initSdk(Context context, String appId, boolean isLandscape) {
        VivoUnionSDK.appId = appId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        final String user = userId, open = openId, token = authToken;
        later(() -> {
            if (open == null) {
                callback.onVivoAccountLoginCancel();
            } else {
                callback.onVivoAccountLogin(user, open, token);
            }
        });
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        final String value = channel;
        later(() -> callback.onReadResult(value));
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        final List<OrderResultInfo> orders = new ArrayList<>(missOrders.getOrDefault(openId, new ArrayList<>()));
        // The handler gets a copy, and nothing is posted when the account has no order or no
        // handler is registered.
        if (!orders.isEmpty() && missOrderEventHandler != null) {
            final MissOrderEventHandler handler = missOrderEventHandler;
            later(() -> handler.process(orders));
        }
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (!paid) {
            later(() -> callback.onVivoPayResult(-1, new OrderResultInfo(info.cpOrderNo, null, info.orderAmount)));
            return;
        }
        final OrderResultInfo order = new OrderResultInfo(info.cpOrderNo, UUID.randomUUID().toString(), info.orderAmount);
        missOrders.computeIfAbsent(info.extUid, account -> new ArrayList<>()).add(order);
        later(() -> callback.onVivoPayResult(0, order));
    }

    public static void reportOrderComplete(List<String> transNos, boolean isNoticeServer) {
        for (List<OrderResultInfo> orders : missOrders.values()) {
            orders.removeIf(order -> transNos.contains(order.getTransNo()));
        }
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }

    public static void jumpTo(int type) {
        jumpType = type;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        final boolean confirmed = exitConfirmed;
        later(() -> {
            if (confirmed) {
                callback.onExitConfirm();
            } else {
                callback.onExitCancel();
            }
        });
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        final boolean fails = realNameQueryFails, named = realName;
        final int years = age;
        later(() -> {
            if (fails) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(named, years);
            }
        });
    }
}
