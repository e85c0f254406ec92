/*
 * Result of validateSid: the parsed user on code 1, otherwise the failure text.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface ILoginResponse {
    void success(UserLoginResponse responseLoginInfo);

    void fail(String errorInfo);
}
