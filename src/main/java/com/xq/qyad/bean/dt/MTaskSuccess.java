/*
 * Same two read-only ints as MTaskLXSuccess: amount and txq_num.
 */
package com.xq.qyad.bean.dt;

public class MTaskSuccess {
    private int amount;
    private int txq_num;

    public int getAmount() {
        return amount;
    }

    public int getTxq_num() {
        return txq_num;
    }
}
