/*
 * validateSid fills it from the whole JSON of a code-1 reply. The keys uid, channelUid and
 * userName set these fields, a missing key leaves its field null, and other keys are ignored.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 描述:游戏服务器验证登录后返回的用户信息。
 */
public class UserLoginResponse {
    private String uid;
    private String channelUid;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
