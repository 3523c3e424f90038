package app.reward;

import android.os.Bundle;

import com.xlx.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward of each step of the ad on screen: the one its reward map gives for the ad's price,
 * kept by step so that a recreated screen still has it ("STATE_REWARD_MAP" in the saved state).
 */
public class RewardCache {
    /**
     * Static, so it outlives a recreated screen; one entry per step.
     */
    public static HashMap<Integer, AdReward> savedRewards = new HashMap<>();

    public static AdReward getReward(Map<Float, AdReward> rewardMap, float icpm, int step) {
        AdReward reward = rewardMap != null ? rewardMap.get(icpm) : null;
        // No map or no reward at this price: use what this step saved, possibly null.
        if (reward == null) {
            return savedRewards.get(step);
        }
        // The price must equal a float key exactly to match.
        savedRewards.put(step, reward);
        return reward;
    }

    @SuppressWarnings("unchecked")
    public static void restore(Bundle state) {
        HashMap<Integer, AdReward> saved = (HashMap<Integer, AdReward>) state.getSerializable("STATE_REWARD_MAP");
        if (saved != null) {
            // A saved state without the map keeps the current one.
            savedRewards = saved;
        }
    }
}
