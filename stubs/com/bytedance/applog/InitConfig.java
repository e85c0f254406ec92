package com.bytedance.applog;

/** Stand-in for TouTiao AppLog (an ad service, not to be had here): what AppLog.init gets. */
public class InitConfig {
    final String aid, appName;
    int uriConfig;
    boolean enablePlay, autoStart, abEnable;

    public InitConfig(String aid, String appName) {
        this.aid = aid;
        this.appName = appName;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }
}
