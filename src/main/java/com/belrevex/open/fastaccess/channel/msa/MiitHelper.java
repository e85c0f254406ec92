/*
 * Requests device identifiers through MdidSdkHelper and hands them to OnIdsAvalid. getDeviceIds
 * starts the SDK with this object as its listener. The SDK then answers through OnSupport, which
 * reads OAID, VAID and AAID from the supplier and passes them on together with a summary string.
 */
package com.belrevex.open.fastaccess.channel.msa;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper extends MiitInterface implements IIdentifierListener {

    public MiitHelper() {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void getDeviceIds(Context cxt) {

        long timeStart = System.currentTimeMillis();

        int nres = initMdidSdk(cxt);

        long timeUsed = System.currentTimeMillis() - timeStart;
        // Logs the InitSdk return code and how many milliseconds the call took.
        Log.d(this.getClass().getSimpleName(), "return value: " + nres + ",offset time:" + timeUsed);

    }

    /**
     * @param cxt App context
     * @return the return value of MdidSdkHelper.InitSdk()
     */
    private int initMdidSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier reports false and null ids, whatever isSupport says.
        if (_supplier == null) {
            OnIdsAvalid(false, null, null, null, null);
            return;
        }
        String oaid = _supplier.getOAID(), vaid = _supplier.getVAID(), aaid = _supplier.getAAID();
        OnIdsAvalid(isSupport, oaid, vaid, aaid, "support:" + (isSupport ? "true" : "false") + ",OAID:" + oaid + ",VAID:" + vaid + ",AAID:" + aaid + ",");
    }
}
