/*
 * Connects the game to the vivo union SDK for login, signed payment, role reporting, real-name
 * queries, exit and a forum jump, and forwards login, pay, role and lifecycle events to
 * TouTiaoUtil when the config holds a touTiaoAid. applicationInit must run before login, because
 * it registers the account callback that receives every login result and passes it to validateSid
 * and then loginCallback2. setUserExtData0 fills the role fields that pay sends both for signing
 * and to payV2. pay first asks the server to sign the order through vivoSign and starts the vivo
 * payment only once a signature arrives.
 */
package com.belrevex.open.fastaccess.channel.impl.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class VIVOChannelInterfaceImpl extends AbstractChannelInterfaceImpl implements ChannelInterface {

    /**
     * Set in applicationInit by casting the context, so a context that is not an Activity throws
     * ClassCastException there.
     */
    public static Activity activity;
    public static List<OrderResultInfo> orderList = new ArrayList<>();

    /**
     * Starts empty and is overwritten by the getChannelInfo callback after each login; vivoSign
     * sends it as a request header.
     */
    private String vivoChannel = "";
    private VIVOChannelInfo channelInfo;
    /**
     * Role fields are filled by setUserExtData0 and read by pay; before that they are null, and
     * pay sends roleLevel as the string "null".
     */
    private String roleId;
    private Integer roleLevel;
    private String serverName;
    private String party;
    private String roleName;

    private JSONObject         channelConfigJson;
    /**
     * Fixed at construction, so a config change only takes effect for a new instance.
     */
    private final boolean hasTouTiao;

    /**
     * The extend info is parsed twice: once into the typed VIVOChannelInfo that supplies the
     * appId, and once as raw JSON for the touTiaoAid lookup.
     */
    public VIVOChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        super(buildPackageInfo);
        channelInfo = JSON.parseObject(buildPackageInfo.getChannelInfo().getExtendInfo(), VIVOChannelInfo.class);
        channelConfigJson = JSON.parseObject(buildPackageInfo.getChannelInfo().getExtendInfo());
        LogUtil.e("channelInfo---->" +buildPackageInfo.getChannelInfo().getExtendInfo());
        // True only when touTiaoAid is present and non-empty; a missing key and "" both disable
        // every TouTiaoUtil call below.
        hasTouTiao = !TextUtils.isEmpty(channelConfigJson.getString("touTiaoAid"));
        LogUtil.e("hasTouTiao---->" +hasTouTiao);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        LogUtil.e("onCreate hasTouTiao---->" +hasTouTiao);
        if(hasTouTiao){
            // TouTiaoUtil is initialised here so the later login, pay and role events have an
            // initialised target.
            TouTiaoUtil.init(context ,buildPackageInfo.getChannelInfo() );
        }
    }

    @Override
    public void applicationInit(Context context) {
        activity = (Activity) context;

        // Init success is reported at once, without waiting on any vivo SDK result.
        initCallback.onInitSuccess("init success");

        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            //登录成功回调通知
            @Override
            public void onVivoAccountLogin(String userID, String openid, String authtoken) {
                // The raw userID, openid and authtoken are joined into a JSON string for
                // sendLoginCallbck.
                sendLoginCallbck("{\"name\":\"" + userID + "\",\"openid\":\"" + openid + "\",\"authtoken\":\"" + authtoken + "\"}");
                // These inherited fields carry the login on to later calls; channelUid, for
                // example, becomes setExtUid in pay.
                sessionId = authtoken;
                channelUid = openid;
                nickName = userID;
                VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                    @Override
                    public void onReadResult(String channelResult) {
                        vivoChannel = channelResult == null ? "" : channelResult;
                    }
                });
                // extendInfo takes whatever vivoChannel holds at this moment, which depends on
                // whether onReadResult has already run; on a first login that may still be "".
                extendInfo = "&vivoChannel=" + vivoChannel;
                // Asks the vivo SDK about orders left unfinished for this openid.
                VivoUnionSDK.queryMissOrderResult(openid);
                // The game only hears of a login after validateSid answers; TouTiaoUtil gets the
                // same true or false outcome first.
                validateSid(getCurrentContext(), new ILoginResponse() {

                    @Override
                    public void success(UserLoginResponse responseLoginInfo) {
                        if(hasTouTiao){
                            TouTiaoUtil.login("vivo" ,null, true);
                        }
                        loginCallback2.onLoginSuccess(responseLoginInfo);
                    }

                    @Override
                    public void fail(String errorInfo) {
                        if(hasTouTiao){
                            TouTiaoUtil.login("vivo" ,null, false);
                        }

                        loginCallback2.onLoginFailed(errorInfo);
                    }

                });
            }

            //登录取消回调
            @Override
            public void onVivoAccountLoginCancel() {
                // 处理登录取消逻辑
                sendLoginCallbck("{\"code\":\"err\",\"mag\":\"onVivoAccountLoginCancel\"}");
                // A cancelled login reaches the game as a failure with a null message.
                loginCallback2.onLoginFailed(null);
            }

            //退出账号回调通知
            @Override
            public void onVivoAccountLogout(int reason) {
                //  switch 账号
                switchAccount(null);
            }
        });

    }

    @Override
    public void login(Context context, Object obj) {
        /**
         * 登录请求
         */
        sendInvokeChannelLogin();
        // Only starts the vivo login screen; the result comes back through the account callback
        // registered in applicationInit.
        VivoUnionSDK.login((Activity) context);
    }

    @Override
    public void pay(Context context, PayParams payParams, final PayCallback payCallback) {
        // 封装vivo支付所需参数
        final String cpOrderNumber = UUID.randomUUID().toString();
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appId", channelInfo.getAppId());
        // A fresh random UUID per call, so every pay attempt is a new order; the same value goes
        // to the signing server and into VivoPayInfo.
        params.put("cpOrderNumber", cpOrderNumber);
        params.put("extInfo", "cus");
        params.put("notifyUrl", buildPackageInfo.getNotifyUrl());
        params.put("orderAmount", payParams.getAmount() + "");
        params.put("productDesc", payParams.getItemName());
        params.put("productName", payParams.getItemName());
        params.put("level", roleLevel + "");
        params.put("party", party);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("serverName", serverName);
        // channelId and callbackInfo are sent only to the signing server; VivoPayInfo carries
        // neither.
        params.put("channelId", buildPackageInfo.getChannelInfo().getId() + "");
        params.put("callbackInfo", getCallBackInfo(payParams.getCallbackInfo()));
        vivoSign((Activity) context, params, new AsyncHttpResponse() {
            public void getMsg(int statusCode, String msg) {
                // payV2 starts only after a non-empty signature comes back; an empty or failed
                // signing call ends in onFail("").
                if (!TextUtils.isEmpty(msg)) {
                    // The builder repeats the values sent for signing, plus the returned signature
                    // and the openid kept at login as extUid.
                    VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                            .setAppId(channelInfo.getAppId())
                            .setCpOrderNo(cpOrderNumber)
                            .setExtInfo("cus")
                            .setNotifyUrl(buildPackageInfo.getNotifyUrl())
                            .setOrderAmount(payParams.getAmount() + "")
                            .setProductDesc(payParams.getItemName())
                            .setProductName(payParams.getItemName())
                            .setRoleLevel(roleLevel + "")
                            .setParty(party)
                            .setRoleId(roleId)
                            .setRoleName(roleName)
                            .setServerName(serverName)
                            .setVivoSignature(msg)
                            .setExtUid(channelUid)
                            .build();
                    params.remove("channelId");
                    params.remove("callbackInfo");
                    VivoUnionSDK.payV2((Activity) context, vivoPayInfo, new VivoPayCallback() {
                        @Override
                        public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                            // resultCode 0 means success and -100 cancel; cancel and every other
                            // code both reach the game as onFail("").
                            if (resultCode == 0) {
                                //支付成功
                                if(hasTouTiao) {
                                    TouTiaoUtil.pay(payParams, true);
                                }
                                payCallback.onSuccess("");
                                //上报订单完成
                                List<String> orders = new ArrayList<>();
                                // Only the transNo of this successful order is reported complete
                                // to vivo.
                                orders.add(orderResultInfo.getTransNo());
                                VivoUnionSDK.reportOrderComplete(orders, false);
                            } else if (resultCode == -100) {
                                //支付取消
                                if(hasTouTiao) {
                                    TouTiaoUtil.pay(payParams, false);
                                }
                                payCallback.onFail("");
                            } else {
                                //支付失败
                                if(hasTouTiao){
                                    TouTiaoUtil.pay(payParams, false);
                                }
                                payCallback.onFail("");
                            }
                        }
                    });
                } else {
                    payCallback.onFail("");
                }
            }
        });
    }

    /**
     * Signs an order on the server: each value is URL-encoded as UTF-8, a null value becomes "",
     * and if encoding throws the raw value is kept.
     */
    private void vivoSign(Activity context, Map<String, String> params, final AsyncHttpResponse response) {
        Map<String, String> head = new TreeMap<String, String>();
        head.put("vivoChannel", vivoChannel);

        Map<String,String> textParams=new HashMap<String, String>();
        for(Map.Entry<String,String> entry: params.entrySet()){
        	String val=entry.getValue();
        	try {
				textParams.put(entry.getKey(), val==null?"":URLEncoder.encode(val, "UTF-8"));
			} catch (Exception e) {
				textParams.put(entry.getKey(), val==null?"":val);
			}
        }
        
        // The signing URL is the notify URL with every "validate_vivo" replaced by "sign_vivo", so
        // a notify path ending in validate_vivo posts to one ending in sign_vivo; a progress
        // dialog is shown during the request.
        new HttpTask(context, new AsyncHttpResponse() {
            @Override
            public void getMsg(int statusCode, String msg) {
                // Status 1 is parsed as JSON and its vivoSign field passed on; a missing field
                // yields null, which pay treats as failure, and any other status is passed on as
                // -1 with null.
                if (1 == statusCode) {
                    JSONObject resp = JSON.parseObject(msg);
                    String sign = resp.getString("vivoSign");
                    response.getMsg(statusCode, sign);
                } else {
                    response.getMsg(-1, null);
                }
            }
        }).setPost(true).setHeaders(head).setShowProgressDialog(true).setUrl(buildPackageInfo.getNotifyUrl().replace("validate_vivo", "sign_vivo")).setParams(textParams).execute();
    }

    @Override
    public Map<Integer, String> getSpecialFunctionCodes() {
        // Only code 1, the forum jump, is offered; invokeSpecialFunction acts on no other code.
        Map<Integer, String> codes = new HashMap<Integer, String>();
        codes.put(1, "打开论坛");
        return codes;
    }

    @Override
    public void invokeSpecialFunction(int funCode, Object... obj) {
        // The superclass handles the code first, then code 1 opens the vivo forum.
        super.invokeSpecialFunction(funCode, obj);
        if (funCode == 1) {
            // 打开论坛请求
            VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
        }
    }

    @Override
    public void exit(Context context, Object obj, final ExitCallback exitCallback) {
        // Only a confirmed exit calls back; on cancel the caller receives no callback at all.
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                exitCallback.onExitSuccess("");
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    @Override
    public void logout(Context context, Object obj) {
        // Without a registered loginCallback2 nothing happens, and TouTiaoUtil is not told of the
        // logout either.
        if (loginCallback2 != null) {
            if(hasTouTiao) {
                TouTiaoUtil.loginOut();
            }
            loginCallback2.onLogout(obj);
        }
    }

    /**
     * Switching is delegated to logout with a null argument, so the game sees onLogout(null); the
     * vivo logout callback takes the same path.
     */
    @Override
    public void switchAccount(Context context) {
        //切换账号用logout代替
        logout(context,null);
    }

    @Override
    protected void setUserExtData0(Context activity, Map<String, String> params) {
        super.setUserExtData0(activity, params);
        roleId = params.get("ROLE_ID");
        roleLevel = Integer.valueOf(params.get("ROLE_LEVEL"));
        serverName = params.get("ZONE_NAME");
        // ZONE_ID is used only for the role report and is not kept for pay.
        String serverNameId = params.get("ZONE_ID");
        roleName = params.get("ROLE_NAME");
        party = params.get("PARTY_NAME");

        // 角色上报
        VivoRoleInfo roleInfo = new VivoRoleInfo(roleId, roleLevel + "", roleName, serverNameId, serverName);
        // 上报
        VivoUnionSDK.reportRoleInfo(roleInfo);

        if(hasTouTiao) {
            // ACTION "2" sends a level-up and "3" a registration plus role creation to
            // TouTiaoUtil; any other action only reaches the vivo role report above.
            String actionCode = params.get("ACTION");
            if ("2".equals(actionCode)) {
                TouTiaoUtil.levelUpate(params.get("ROLE_LEVEL"));
            } else if ("3".equals(actionCode)) {
                TouTiaoUtil.register("vivo",true);
                TouTiaoUtil.CreateGameRole(params.get("ROLE_ID"));
            }
        }
    }

    @Override
    public void getRealNameAuth(Activity activity, final RealNameAuthCallBack callBack, boolean action) {
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // A user without real-name verification fails with the message "未实名" and no age.
                if (!isRealName) {
                    callBack.onFail("未实名");
                } else {
                    // Adult means age above 17: age 18 gives true, age 17 gives false.
                    callBack.onSuccess(age > 17, age, null);
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                // A failed query reports onFail with an empty message, the same as in pay.
                callBack.onFail("");
            }
        });
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        // TouTiaoUtil is told the app went to the background; onResume sends true when it returns.
        if(hasTouTiao){
            TouTiaoUtil.isResume(context , false);
        }
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        if(hasTouTiao) {
            TouTiaoUtil.isResume(context , true);
        }
    }
}
