package com.xq.qyad.bean.tx;

/**
 * One withdrawal the server recorded, as the record page lists it.
 */
public class MTXRecord {
    /**
     * Both fields are text, shown on the record page as received.
     */
    private String amount_rmb;
    private String time;

    public String getAmount_rmb() {
        return amount_rmb;
    }

    public String getTime() {
        return time;
    }
}
