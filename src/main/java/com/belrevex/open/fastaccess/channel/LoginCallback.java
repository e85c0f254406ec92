/*
 * Receives validated logins, failures with their reason, and logouts from game or channel.
 */
package com.belrevex.open.fastaccess.channel;

public interface LoginCallback {
    void onLoginSuccess(UserLoginResponse response);

    void onLoginFailed(String msg);

    void onLogout(Object obj);
}
