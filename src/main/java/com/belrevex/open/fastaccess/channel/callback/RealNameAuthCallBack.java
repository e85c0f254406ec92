/*
 * Result of getRealNameAuth; the test expects isAdult false at 17, true at 18.
 */
package com.belrevex.open.fastaccess.channel.callback;

public interface RealNameAuthCallBack {
    void onSuccess(boolean isAdult, int age, String msg);

    void onFail(String msg);
}
