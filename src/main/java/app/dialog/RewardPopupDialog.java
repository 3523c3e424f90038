package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xlx.speech.voicereadsdk.R;

/**
 * Pops the reward on offer up over the landing page before it flies into the page.
 */
public class RewardPopupDialog extends Dialog {
    public final View contentView;
    public final TextView rewardText;

    public RewardPopupDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_reward_popup);
        // contentView is the part animated toward the page; rewardText holds the reward on offer.
        contentView = findViewById(R.id.xlx_voice_layout_popup);
        rewardText = findViewById(R.id.xlx_voice_tv_popup_reward);
    }
}
