package app.task.core.ui.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.xq.zjkd.R;

/**
 * The reward dialog laid over the whole screen: close it, or confirm to watch an ad for double.
 */
public class RewardDialogView extends RelativeLayout {

    public interface Listener {
        void onClose();

        void onConfirm();
    }

    public RewardDialogView(Context context) {
        super(context);
        // Inflates into this view itself, so both buttons become its children.
        LayoutInflater.from(context).inflate(R.layout.view_reward_dialog, this, true);
    }

    /**
     * Binds both buttons on each call, so a later listener replaces the earlier one; the layout
     * must hold both ids.
     */
    public void setListener(Listener listener) {
        findViewById(R.id.reward_close).setOnClickListener(v -> listener.onClose());
        findViewById(R.id.reward_confirm).setOnClickListener(v -> listener.onConfirm());
    }
}
