/*
 * Order data the game passes to ChannelInterface.pay.
 */
package com.belrevex.open.fastaccess.channel;

public class PayParams {
    /** 金额，单位分 */
    private int amount;
    private String itemName;
    private String itemId;
    /**
     * Sent as an empty string when null, once read through getCallBackInfo.
     */
    private String callbackInfo;

    public int getAmount() {
        return amount;
    }

    /**
     * The test's 600 appears as 6 in its AppLog purchase event, after the item name and item id.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }
}
