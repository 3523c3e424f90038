/*
 * Holds an ecpm string and a sign_id int, both final after construction.
 */
package com.xq.qyad.bean.sign;

public class CSignSuccess {
    private final String ecpm;
    private final int sign_id;

    public CSignSuccess(String ecpm, int sign_id) {
        this.ecpm = ecpm;
        this.sign_id = sign_id;
    }
}
