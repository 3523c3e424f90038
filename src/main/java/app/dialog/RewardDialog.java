/*
 * BaseRewardDialog's countdown over the reward layout; rewardTextView is left for the caller to
 * fill with the reward text.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.xlx.speech.voicereadsdk.R;

/**
 * The reward won by the experience.
 */
public class RewardDialog extends BaseRewardDialog {
    public final TextView rewardTextView;

    public RewardDialog(Context context) {
        super(context, R.layout.xlx_voice_dialog_reward);
        rewardTextView = findViewById(R.id.xlx_voice_tv_reward);
    }
}
