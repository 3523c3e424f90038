/*
 * Shows the error layout with a title, a message and two buttons, and sends each button's click to
 * its Callback with the dialog itself. It cannot be cancelled, so back and outside touches leave
 * it open and a callback has to dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.xlx.speech.voicereadsdk.R;

/**
 * Tells of a failure with a title and a message, and offers two choices (cancel, confirm).
 */
public class ErrorDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Either may be null, and that button then does nothing; with both null the dialog cannot be
     * closed from its own buttons.
     */
    public Callback onCancelListener;
    public Callback onConfirmListener;

    /** One choice of the dialog. */
    public interface Callback {
        void onClick(ErrorDialog dialog);
    }

    public ErrorDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_error);
        setCancelable(false);
        titleView = findViewById(R.id.xlx_voice_tv_title);
        messageView = findViewById(R.id.xlx_voice_tv_message);
        cancelButton = findViewById(R.id.xlx_voice_tv_cancel);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        // The buttons never dismiss by themselves; that is up to the callback.
        cancelButton.setOnClickListener(v -> {
            if (onCancelListener != null) {
                onCancelListener.onClick(this);
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(this);
            }
        });
    }
}
