/*
 * Carries ResultWrapper's result state beside orderid; CsdkViewInf.csdkPay receives it with the
 * order.
 */
package com.lanritra.basicprj.bean.response;

/**
 * Answer of the create-order interface: the server's order id.
 */
public class DeepCreateResponse extends ResultWrapper {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
