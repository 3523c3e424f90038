/*
 * A dialog that shows the install tip picture when tips are given, with one action whose tap goes
 * to onActionListener as BUTTON_POSITIVE. The tap passes through ClickListener's onSingleClick.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.util.ClickListener;
import app.util.ImageLoader;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Shows how to install the downloaded app (the ad's install tip picture); its action installs.
 */
public class InstallGuideDialog extends Dialog {
    public DialogInterface.OnClickListener onActionListener;

    public InstallGuideDialog(Context context, SingleAdDetailResult.InstallTips installTips) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_install_guide);
        // With null tips the image view stays as the layout has it.
        if (installTips != null) {
            ImageLoader.getInstance().loadImage(context, installTips.getInstallTipPic(), findViewById(R.id.xlx_voice_iv_install_tip));
        }
        findViewById(R.id.xlx_voice_tv_install_action).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                // onActionListener must be set before the user can tap, since it is called with no
                // null check; the dialog does not dismiss itself here.
                onActionListener.onClick(InstallGuideDialog.this, BUTTON_POSITIVE);
            }
        });
    }

    public void showInstallGuide() {
        show();
    }
}
