/*
 * Receives the result of exit; the test sees no call when exit is cancelled.
 */
package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {
    void onExitSuccess(String msg);
}
