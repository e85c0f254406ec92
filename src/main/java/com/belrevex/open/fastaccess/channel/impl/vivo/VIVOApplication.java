/*
 * Application whose onCreate runs the superclass setup, then initialises the vivo SDK.
 */
package com.belrevex.open.fastaccess.channel.impl.vivo;

import android.app.Application;

/**
 * 描述:vivo渠道Application，用于初始化vivo sdk。
 */
public class VIVOApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		AccessChannelApplication.initSDK(this);
	}

}
