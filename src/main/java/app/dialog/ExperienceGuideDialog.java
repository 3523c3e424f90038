package app.dialog;

import android.content.Context;

/**
 * The quit question once the app is installed: it tells how many seconds of experience are left.
 */
public class ExperienceGuideDialog extends QuitConfirmDialog {

    /**
     * Same layout and buttons as QuitConfirmDialog; only the type differs.
     */
    public ExperienceGuideDialog(Context context) {
        super(context);
    }
}
