/*
 * Read-only pair of int flags, left at 0 unless set reflectively.
 */
package com.xq.qyad.bean.config;

public class MBaseConfig {
    private int is_txq;
    private int is_flhb;

    public int getIs_txq() {
        return is_txq;
    }

    public int getIs_flhb() {
        return is_flhb;
    }
}
