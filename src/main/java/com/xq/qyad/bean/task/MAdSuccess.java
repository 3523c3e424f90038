/*
 * Read-only amount and txq_num ints, like MTaskSuccess's, 0 until filled.
 */
package com.xq.qyad.bean.task;

public class MAdSuccess {
    private int amount;
    private int txq_num;

    public int getAmount() {
        return amount;
    }

    public int getTxq_num() {
        return txq_num;
    }
}
