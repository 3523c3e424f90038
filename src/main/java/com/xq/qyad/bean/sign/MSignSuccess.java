/*
 * Read-only type and amount ints, 0 until filled reflectively.
 */
package com.xq.qyad.bean.sign;

public class MSignSuccess {
    private int type;
    private int amount;

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
