/*
 * Holds icpm and tag_id strings and a step_num int, all final after construction, with no getters.
 */
package com.xq.qyad.bean.task;

public class CTaskVoiceAward {
    private final String icpm;
    private final String tag_id;
    private final int step_num;

    public CTaskVoiceAward(String icpm, String tag_id, int step_num) {
        this.icpm = icpm;
        this.tag_id = tag_id;
        this.step_num = step_num;
    }
}
