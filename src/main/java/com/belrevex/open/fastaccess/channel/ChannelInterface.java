/*
 * Lists the calls a game makes on a channel: callbacks are set first and lifecycle events are
 * forwarded, then come init, login, pay, role data, special functions, exit, logout and real-name
 * checks.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;

import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;

import java.util.Map;

/**
 * 描述:游戏调用的渠道接口，由 ChannelManager 创建并交给游戏。
 */
public interface ChannelInterface {

    void setInitCallback(InitCallback initCallback);

    void setLoginCallback(LoginCallback loginCallback);

    void onCreate(Context context);

    void onPause(Context context);

    void onResume(Context context);

    void applicationInit(Context context);

    void login(Context context, Object obj);

    void pay(Context context, PayParams payParams, PayCallback payCallback);

    void setUserExtData(Context context, Map<String, String> params);

    /**
     * Maps each code that invokeSpecialFunction accepts to a label.
     */
    Map<Integer, String> getSpecialFunctionCodes();

    void invokeSpecialFunction(int funCode, Object... obj);

    void exit(Context context, Object obj, ExitCallback exitCallback);

    void logout(Context context, Object obj);

    void switchAccount(Context context);

    /**
     * action is handed to the channel; the test always passes false.
     */
    void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean action);
}
