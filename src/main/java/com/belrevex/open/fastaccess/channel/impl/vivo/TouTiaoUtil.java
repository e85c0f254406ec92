/*
 * Reports game events to the ByteDance AppLog SDK entirely through reflection, so nothing here
 * refers to SDK types at compile time. init must run first: it looks up the AppLog,
 * GameReportHelper and UriConstants classes, caches them in static fields and starts the SDK.
 * Every other method calls static methods on those cached classes. If init never ran or the SDK is
 * absent, those calls fail inside their try blocks and are only logged or printed.
 */
package com.belrevex.open.fastaccess.channel.impl.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

/** 
 * 描述:【今日头条数据上报 】
 */
public class TouTiaoUtil {

    /**
     * Set by init in order AppLog, GameReportHelper, UriConstants; a lookup that fails leaves this
     * and later fields null.
     */
    private static Class uriConfig;
    private static Class gameReportHelper;
    private static Class appLog;
    /**
     * 初始化
     */
    public static void init(Context context ,ChannelInfo info) {
    	String extendInfoStr = info.getExtendInfo();
    	JSONObject extendInfo =JSON.parseObject(extendInfoStr);
        // Falls back first to the BI channel, then to channel plus "_" plus id, e.g. channel
        // "vivo" with id 12 gives "vivo_12".
        String touTiaoChannel = extendInfo.getString("touTiaoChannel");
        if (TextUtils.isEmpty(touTiaoChannel)) {
        	touTiaoChannel =info.getBiChannel();
        }
        if (TextUtils.isEmpty(touTiaoChannel)) {
        	touTiaoChannel =info.getChannel()+"_"+info.getId(); 
		}
        String touTiaoAid = extendInfo.getString("touTiaoAid");
    	String touTiaoAppName = extendInfo.getString("touTiaoAppName");
    	// fastjson's getBooleanValue yields false when the key is absent.
    	boolean touTiaoAbEnable= extendInfo.getBooleanValue("touTiaoAbEnable");
    	LogUtil.i("头条报送初始化,touTiaoChannel:"+touTiaoChannel+",touTiaoAid"+
    			touTiaoAid+"touTiaoAbEnable"+
    			touTiaoAbEnable);
        try {
           appLog=Class.forName("com.bytedance.applog.AppLog");
           gameReportHelper=Class.forName("com.bytedance.applog.GameReportHelper");
           uriConfig=Class.forName("com.bytedance.applog.util.UriConstants");
           Class initConfig=Class.forName("com.bytedance.applog.InitConfig");
           // InitConfig is built from the aid and app name; the setters below then enable play and
           // auto start, and pass the A/B flag.
           Constructor cons=initConfig.getConstructor(String.class, String.class);
           Object initConfigobj=cons.newInstance(touTiaoAid, touTiaoAppName);
           // Reads the static DEFAULT field of UriConstants and passes it as the int URI config.
           initConfig.getMethod("setUriConfig", int.class).invoke(initConfigobj,uriConfig.getField("DEFAULT").get(uriConfig));
           initConfig.getMethod("setEnablePlay", boolean.class).invoke(initConfigobj, true);
           initConfig.getMethod("setAutoStart",  boolean.class).invoke(initConfigobj,true);
           initConfig.getMethod("setAbEnable", boolean.class).invoke(initConfigobj, touTiaoAbEnable);
           // AppLog.init is static, so the target object is null.
           appLog.getMethod("init",Context.class, initConfig).invoke(null, context , initConfigobj);
           LogUtil.i("头条报送初始化,end---------");
        } catch (Throwable e) {
        	LogUtil.i("头条报送初始化出错---------"+e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * 激活登录
     * @param loginType
     * @param uid
     * @param isSuccess
     */
	public static void login(String loginType, String uid, boolean isSuccess) {
		LogUtil.i("头条报送,login -----------"+loginType+","+uid+","+isSuccess);
		try {
			// The uid is not part of this call; it is sent only by the fallback below.
			gameReportHelper.getMethod("onEventLogin", String.class, boolean.class)
					.invoke(null, loginType, isSuccess);
		} catch (Throwable e) {
			LogUtil.i("头条报送,login出错---------"+e.getMessage());
			// If the helper call fails, the login is sent as a custom event named by loginType,
			// carrying action, issuccess and uid.
			try {
	            org.json.JSONObject message = new org.json.JSONObject();
	            message.put("action", loginType);
	            message.put("issuccess", isSuccess);
	            message.put("uid", uid);
	            onEventV3(loginType , message.toString());
	        } catch (JSONException e1) {
	            e1.printStackTrace();
	        }
		}
	}
	/**
	 * 上报登出
	 */
    public static void  loginOut(){
    	try {
            // Logout has no helper method here, so it is always a custom "loginOut" event.
            org.json.JSONObject message = new org.json.JSONObject();
            message.put("action", "loginOut");
            onEventV3("loginOut" , message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 注册事件。
     * @param type
     * @param isSuccess
     */
    public static void register(String type, boolean isSuccess){
    	LogUtil.i("头条报送,register-----------"+type+","+isSuccess);
    	try {
			gameReportHelper.getMethod("onEventRegister", String.class, boolean.class)
					.invoke(null, type, isSuccess);
		} catch (Throwable e) {
			LogUtil.i("头条报送,register出错---------"+e.getMessage());
		}
    }
    
    /**
     * 支付
     * @param payParams
     * @param isSuccess
     */
    public static void pay(PayParams payParams,boolean isSuccess) {
    	LogUtil.i("头条报送,setPurchase-----------"+ JSON.toJSONString(payParams)+";isSuccess="+isSuccess);
        try {
        	 // The item name fills both leading string arguments, quantity is fixed at 1, and the
        	 // amount is divided by 100 first, so 600 is reported as 6.
        	 gameReportHelper.getMethod("onEventPurchase", String.class,String.class,String.class,int.class,String.class,String.class,boolean.class,int.class)
        	 .invoke(null, payParams.getItemName(),payParams.getItemName(),payParams.getItemId(),1,"unknow","unknow",isSuccess,payParams.getAmount()/100);
		} catch (Throwable e) {
			LogUtil.i("头条报送,setPurchase出错---------"+e.getMessage());
			e.printStackTrace();
		}
    }
    
    /**
     * 等级更新事件报送。
     * @param level
     */
	public static void levelUpate(String level){
		LogUtil.i("头条报送,levelUpdate-----------"+level);
		try {
			// A level that is not an integer string, such as "", throws NumberFormatException,
			// which is caught and logged, so no level event is sent.
			gameReportHelper.getMethod("onEventUpdateLevel",int.class)
					.invoke(null, Integer.parseInt(level));
		} catch (Throwable e) {
			LogUtil.i("头条报送,levelUpate出错---------"+e.getMessage());
		}
	}
    
    /**
     * 创建角色事件
     * @param roleId
     */
	public static void CreateGameRole(String roleId) { 
		LogUtil.i("头条报送,CreateGameRole-----------roleId=" + roleId);
		try {
			gameReportHelper.getMethod("onEventCreateGameRole", String.class)
					.invoke(null, roleId);
		} catch (Throwable e) {
			LogUtil.i("头条报送,CreateGameRole出错---------"+e.getMessage());
		}
	}
    
    
    /**
     * 数据上报
     * @param context
     * @param isResume
     */
    public static void isResume(Context context,boolean isResume){
    	LogUtil.i("头条报送,"+(isResume?"onResume":"onPause"));
    	try {
    		// Sends a custom onResume or onPause event first, then calls AppLog's method of the
    		// same name with the context.
    		org.json.JSONObject message = new org.json.JSONObject();
            message.put("action", isResume?"onResume":"onPause");
            onEventV3(isResume?"onResume":"onPause" , message.toString());
            appLog.getMethod(
                    isResume?"onResume":"onPause",
                      Context.class).invoke(null, context);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    }
    
    
    /**
     * 事件上报
     * @param event
     * @param value
     */
    public static void onEventV3(String event, String value){
    	LogUtil.i("头条报送,onEventV3-----------");
    	try {
	    	// The value must be JSON object text; if parsing or the call fails, the event is
	    	// dropped with a log line.
	    	org.json.JSONObject params=new org.json.JSONObject(value);
	    	appLog.getMethod("onEventV3",String.class,org.json.JSONObject.class).invoke(null,event,params);
    	} catch (Throwable e) {
    		LogUtil.i("头条报送,onEventV3,"+event+"出错---------"+e.getMessage());
		}
    }
    
}
