/*
 * Holds one int cash_id, final after construction, with no getter.
 */
package com.xq.qyad.bean.home;

public class CTxBean {
    private final int cash_id;

    public CTxBean(int cash_id) {
        this.cash_id = cash_id;
    }
}
