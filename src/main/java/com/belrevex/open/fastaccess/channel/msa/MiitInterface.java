/*
 * Base for reading device identifiers: getDeviceIds starts the read, and OnIdsAvalid stores one
 * report in public fields that other code reads.
 */
package com.belrevex.open.fastaccess.channel.msa;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

/**
 * 描述:读取设备标识(OAID/VAID/AAID)，结果保存在本对象中供框架读取。
 */
public abstract class MiitInterface {
    /**
     * False, with the ids null, until a report arrives; each report overwrites all four.
     */
    public boolean isSupport;
    public String oaid;
    public String vaid;
    public String aaid;

    public abstract void init(Context context);

    public abstract void getDeviceIds(Context context);

    public void OnIdsAvalid(boolean isSupport, String oaid, String vaid, String aaid, String msg) {
        this.isSupport = isSupport;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        LogUtil.i("device ids " + msg);
    }
}
