/*
 * Holds scene and type ints, final after construction, with no getters.
 */
package com.xq.qyad.bean.task;

public class CAdreportReward {
    private final int scene;
    private final int type;

    public CAdreportReward(int scene, int type) {
        this.scene = scene;
        this.type = type;
    }
}
