/*
 * HttpTask calls it once per request, always on the main thread.
 */
package com.belrevex.open.fastaccess.channel.util;

public interface AsyncHttpResponse {
    /** code 1: the server accepted the request and msg is its reply; otherwise msg is the reason. */
    void getMsg(int code, String msg);
}
