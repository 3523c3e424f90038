package com.xq.qyad.bean.dt;

/** A reward ball: the coins its double reward pays, and what the last claim paid (0 without an ad). */
public class MTaskBall {
    /**
     * NewsPointView shows amount on the ball and credits reward when it is above 0.
     */
    private int amount;
    private int reward;

    public int getAmount() {
        return amount;
    }

    public int getReward() {
        return reward;
    }
}
