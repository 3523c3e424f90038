/*
 * Read-only todaycoin and credits longs, a welfare string and a txq_num int; no member here sets
 * them.
 */
package com.xq.qyad.bean.home;

public class MMyCenter {
    private long todaycoin;
    private long credits;
    private String welfare;
    private int txq_num;

    public long getTodaycoin() {
        return todaycoin;
    }

    public long getCredits() {
        return credits;
    }

    public String getWelfare() {
        return welfare;
    }

    public int getTxq_num() {
        return txq_num;
    }
}
