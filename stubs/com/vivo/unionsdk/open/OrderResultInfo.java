package com.vivo.unionsdk.open;

/** Stand-in for the vivo game SDK (sign-in and billing, not to be had here):  an order that pay made. */
public class OrderResultInfo {
    private final String cpOrderNumber;
    private final String transNo;
    private final String productPrice;

    public OrderResultInfo(String cpOrderNumber, String transNo, String productPrice) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
        this.productPrice = productPrice;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public String toString() {
        return "cpOrderNumber=" + cpOrderNumber + ",transNo=" + transNo + ",productPrice=" + productPrice;
    }
}
