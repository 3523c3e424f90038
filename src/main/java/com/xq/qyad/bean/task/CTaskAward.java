/*
 * Holds one long user_task_id, final after construction, without a getter.
 */
package com.xq.qyad.bean.task;

public class CTaskAward {
    private final long user_task_id;

    public CTaskAward(long user_task_id) {
        this.user_task_id = user_task_id;
    }
}
