/*
 * Holds a long id and an ad code, both set by the constructor.
 */
package com.xq.qyad.bean.dt;

public class CTaskBean {
    private final long id;
    private final String ad_code;

    public CTaskBean(long id, String ad_code) {
        this.id = id;
        this.ad_code = ad_code;
    }
}
