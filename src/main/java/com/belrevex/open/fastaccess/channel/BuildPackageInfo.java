/*
 * Holds what fastjson reads from assets/build_package_info.json: the ChannelInfo that picks the
 * implementation and the URL that validateSid posts logins to.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 描述:打包时写入 assets 的渠道信息与游戏服务器通知地址。
 */
public class BuildPackageInfo {
    private ChannelInfo channelInfo;
    private String notifyUrl;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
