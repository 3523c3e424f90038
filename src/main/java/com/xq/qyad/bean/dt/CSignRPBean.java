/*
 * Holds one int id, set once by the constructor, with no getter.
 */
package com.xq.qyad.bean.dt;

public class CSignRPBean {
    private final int id;

    public CSignRPBean(int id) {
        this.id = id;
    }
}
