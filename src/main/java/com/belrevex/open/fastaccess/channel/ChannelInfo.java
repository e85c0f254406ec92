/*
 * Channel description nested in BuildPackageInfo and filled by fastjson through these setters.
 */
package com.belrevex.open.fastaccess.channel;

public class ChannelInfo {
    /**
     * Sent as channelId in the validateSid form body.
     */
    private int id;
    /**
     * Names the impl subpackage that ChannelManager loads from; upper-cased, it also prefixes the
     * ChannelInterfaceImpl class name.
     */
    private String channel;
    private String biChannel;
    /** JSON text with the channel's own settings. */
    private String extendInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBiChannel() {
        return biChannel;
    }

    public void setBiChannel(String biChannel) {
        this.biChannel = biChannel;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
