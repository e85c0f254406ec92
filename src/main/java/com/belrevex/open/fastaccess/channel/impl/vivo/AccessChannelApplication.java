/*
 * Starts the vivo union SDK at application start with the app id from the build package's channel
 * extend info, and registers a handler for orders the SDK reports as missed. Each missed batch is
 * appended to the static order list in VIVOChannelInterfaceImpl. It is then posted to a
 * missed-order endpoint built from that class's notify URL, and the server's "orders" field is
 * passed to a callback.
 */
package com.belrevex.open.fastaccess.channel.impl.vivo;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;
import com.belrevex.open.fastaccess.channel.application.OldProcessApplicationImpl;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AccessChannelApplication extends AbstractApplicationImpl {

    /**
     * Returns true only for a VIVOApplication, whose own onCreate already calls initSDK.
     */
    @Override
    public boolean isInheritedChannelApplication(Application application) {
        return application instanceof VIVOApplication;
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        initSDK(application);
    }

    /**
     * vivo init
     * @param application
     */
    public static void initSDK(Application application) {
        // The extend info is JSON text that fastjson maps onto VIVOChannelInfo; only its app id is
        // used here.
        String channelInfo = OldProcessApplicationImpl.getBuildPackageInfo(application).getChannelInfo().getExtendInfo();
        VIVOChannelInfo vinfo = JSON.parseObject(channelInfo, VIVOChannelInfo.class);
        boolean isLandsape = false;
        // The third argument is the landscape flag, passed as false.
        VivoUnionSDK.initSdk(application, vinfo.getAppId(), isLandsape);
        VivoUnionSDK.registerMissOrderEventHandler(application, new MissOrderEventHandler() {
            @Override
            public void process(List list) {
                // A batch is recorded and checked only while the shared order list exists;
                // otherwise it is ignored.
                if (null != VIVOChannelInterfaceImpl.orderList) {

                    VIVOChannelInterfaceImpl.orderList.addAll(list);
                    if (null!=list && list.size() >= 0) {
                        checkMissOrder(VIVOChannelInterfaceImpl.activity, list, new AsyncHttpResponse() {

                            @Override
                            public void getMsg(int code, String msg) {
                            }
                        });
                    }
                }
            }
        });
    }

    
    /**
     * 检查掉单
     * @param activity
     * @param list
     * @param response
     */
    private static void checkMissOrder(final Activity activity, List list, final AsyncHttpResponse response) {
    	
    	
    	 Map postURLData = new TreeMap();
    	 postURLData.put("orders", list);
    	 Map<String, String> urlparams = new HashMap<String, String>();
         // The map holds only the "orders" key, so this builds one parameter: the list's toString
         // form, URL-encoded as UTF-8, or left raw if encoding throws.
         for (Map.Entry<String, List<String>> entry : (Set<Map.Entry<String, List<String>>>) postURLData.entrySet()) {
             List value = entry.getValue();
             try {
                 urlparams.put(entry.getKey(), value != null ? URLEncoder.encode(value.toString(), "UTF-8") : "");
             } catch (Exception e) {
                 urlparams.put(entry.getKey(), value != null ? value.toString() : "");
             }
		}
        
        // Every "validate_vivo" in the notify URL becomes "miss_order_vivo", so a path ending
        // /validate_vivo is posted to /miss_order_vivo.
        new HttpTask(activity, new AsyncHttpResponse() {
			
			@Override
			public void getMsg(int code, String msg) {
				
				// On code 1 the body is parsed as JSON and its "orders" string forwarded; any
				// other code reaches the callback as -1 with a null message.
				if (1 == code) {
					JSONObject jobj= JSON.parseObject(msg);
					String orderlist=jobj.getString("orders");
					response.getMsg(code, orderlist);	
				}else {
					response.getMsg(-1, null);
				}
			}
		}).setPost(true).setShowProgressDialog(true).setUrl(
		    	VIVOChannelInterfaceImpl.buildPackageInfo.getNotifyUrl().replace("validate_vivo", "miss_order_vivo")).setParams(urlparams).execute();
    }

   
}
