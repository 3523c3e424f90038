/*
 * Holds a log id string and an int type, both final after construction.
 */
package com.xq.qyad.bean.dt;

public class MLHBean {
    private final String logid;
    private final int type;

    public MLHBean(String logid, int type) {
        this.logid = logid;
        this.type = type;
    }
}
