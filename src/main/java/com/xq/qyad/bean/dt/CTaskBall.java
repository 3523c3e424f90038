/*
 * Request body for getTaskBall: a ball type and ecpm, both final.
 */
package com.xq.qyad.bean.dt;

public class CTaskBall {
    private final int type;
    private final String ecpm;

    public CTaskBall(int type, String ecpm) {
        this.type = type;
        this.ecpm = ecpm;
    }
}
