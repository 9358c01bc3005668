/*
 * Pairs an int id with a payment mode name, both set and read through plain accessors. The id
 * defaults to 0 and the name to null.
 */
package com.galdarix.hmisempower.model;

public class GetSetPaymentMode {
    private int Id;
    private String PaymentMode;

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }


}
