/*
 * Default channel startup hook; ChannelManager creates a subclass through its no-arg constructor
 * and calls it once per onApplicationCreate.
 */
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

/**
 * 描述:渠道的 Application 逻辑，由 ChannelManager.onApplicationCreate 在游戏启动时调用。
 */
public abstract class AbstractApplicationImpl {

    /** True when the host application is the channel's own, which has already run onApplicationCreate's work. */
    public boolean isInheritedChannelApplication(Application application) {
        // Default false, so ChannelManager always runs onApplicationCreate unless a subclass
        // overrides this.
        return false;
    }

    public void onApplicationCreate(Application application) {
        LogUtil.i("onApplicationCreate " + application.getClass().getName());
    }
}
