/*
 * Exposes one money string; nothing here sets it, so it starts null.
 */
package com.xq.qyad.bean.dt;

public class MSignRPBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
