/*
 * Base for channel implementations. It holds the game's callbacks, the Context from the latest
 * onCreate or onResume, and the login fields that a subclass fills before calling validateSid.
 * validateSid URL-encodes those fields into a form body and posts it through HttpTask to the
 * notify URL in BuildPackageInfo. It then turns a code-1 reply into a UserLoginResponse for the
 * given ILoginResponse. Lifecycle, role-data and special-function calls only log here unless a
 * subclass overrides them.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 描述:渠道实现的基类：保存回调与登录信息，向游戏服务器验证登录。
 */
public abstract class AbstractChannelInterfaceImpl implements ChannelInterface {

    /**
     * Static and overwritten by every constructor, so all instances read the info of the channel
     * built last; validateSid and sendInvokeChannelLogin dereference it.
     */
    public static BuildPackageInfo buildPackageInfo;

    protected InitCallback initCallback;
    protected LoginCallback loginCallback2;
    /**
     * Filled by the subclass before validateSid; a null here, or in channelUid or nickName, is
     * sent as an empty value.
     */
    protected String sessionId;
    protected String channelUid;
    protected String nickName;
    /** Sent after the login fields in validateSid, so it starts with "&". */
    protected String extendInfo = "";
    /**
     * Null until onCreate or onResume runs; onPause leaves it unchanged.
     */
    private Context currentContext;

    public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        AbstractChannelInterfaceImpl.buildPackageInfo = buildPackageInfo;
    }

    @Override
    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback2 = loginCallback;
    }

    @Override
    public void onCreate(Context context) {
        currentContext = context;
    }

    @Override
    public void onResume(Context context) {
        currentContext = context;
    }

    @Override
    public void onPause(Context context) {
    }

    protected Context getCurrentContext() {
        return currentContext;
    }

    @Override
    public void setUserExtData(Context context, Map<String, String> params) {
        setUserExtData0(context, params);
    }

    protected void setUserExtData0(Context context, Map<String, String> params) {
        LogUtil.i("setUserExtData " + JSON.toJSONString(params));
    }

    @Override
    public void invokeSpecialFunction(int funCode, Object... obj) {
        LogUtil.i("invokeSpecialFunction " + funCode);
    }

    /** The callback info that a pay sends to the game server. */
    protected String getCallBackInfo(String callbackInfo) {
        return callbackInfo == null ? "" : callbackInfo;
    }

    protected void sendInvokeChannelLogin() {
        LogUtil.i("invoke channel login, channel " + buildPackageInfo.getChannelInfo().getChannel());
    }

    protected void sendLoginCallbck(String msg) {
        LogUtil.i("channel login callback " + msg);
    }

    /** Posts this login to the game server's notify URL, which checks the session. */
    protected void validateSid(Context context, final ILoginResponse response) {
        // Example: sessionId "a b", channelUid "u1", nickName null and channel id 7 with an empty
        // extendInfo give "sessionId=a+b&channelUid=u1&nickName=&channelId=7".
        String params = "sessionId=" + encode(sessionId) + "&channelUid=" + encode(channelUid)
                + "&nickName=" + encode(nickName) + "&channelId=" + buildPackageInfo.getChannelInfo().getId() + extendInfo;
        new HttpTask(context, new AsyncHttpResponse() {
            @Override
            public void getMsg(int code, String msg) {
                // HttpTask delivers on the main thread. Code 1 carries the whole reply JSON for
                // parsing; other codes carry the server's msg or the request's error text.
                if (1 == code) {
                    response.success(JSON.parseObject(msg, UserLoginResponse.class));
                } else {
                    response.fail(msg);
                }
            }
        }).setPost(true).setShowProgressDialog(true).setUrl(buildPackageInfo.getNotifyUrl()).setParams(params).execute();
    }

    /**
     * Null becomes an empty string; if encoding throws, the raw value is returned as it is.
     */
    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
