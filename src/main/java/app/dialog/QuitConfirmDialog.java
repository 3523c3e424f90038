/*
 * Confirm goes to onConfirmListener and leaves the dialog open. Leave dismisses it and finishes
 * the whole flow through FlowFinisher, with which each BaseActivity screen registers in onCreate.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.util.ClickListener;
import app.util.FlowFinisher;

import com.xlx.speech.voicereadsdk.R;

/**
 * Asks before the user leaves the ad: confirm stays for the reward, leave closes the ad.
 */
public class QuitConfirmDialog extends Dialog {
    public final TextView tipText;
    public final TextView confirmText;
    public ClickListener onConfirmListener;

    public QuitConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_quit_confirm);
        tipText = findViewById(R.id.xlx_voice_tv_quit_tip);
        confirmText = findViewById(R.id.xlx_voice_tv_quit_confirm);
        // onConfirmListener must be set before the dialog shows; confirm does not dismiss by
        // itself.
        confirmText.setOnClickListener(view -> onConfirmListener.onClick(view));
        findViewById(R.id.xlx_voice_tv_quit_leave).setOnClickListener(view -> {
            dismiss();
            FlowFinisher.Holder.INSTANCE.finish();
        });
    }
}
