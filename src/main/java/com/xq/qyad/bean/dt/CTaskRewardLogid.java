/*
 * Holds a long id and an int status, both final after construction.
 */
package com.xq.qyad.bean.dt;

public class CTaskRewardLogid {
    private final long id;
    private final int status;

    public CTaskRewardLogid(long id, int status) {
        this.id = id;
        this.status = status;
    }
}
