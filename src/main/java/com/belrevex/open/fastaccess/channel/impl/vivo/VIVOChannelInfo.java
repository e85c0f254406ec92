/*
 * Bean with the appId key that the vivo test's extendInfo JSON carries.
 */
package com.belrevex.open.fastaccess.channel.impl.vivo;

/**
 * 描述:vivo渠道的扩展信息。
 */
public class VIVOChannelInfo {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
