package app.landing.reward;

import app.net.ApiCallback;
import app.net.ApiError;

import com.xlx.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

/**
 * The server's answer to the experience check: no seconds left is the reward; otherwise, or when
 * the check failed, the screen shows how far the experience is.
 */
public class ExperienceCheckCallback extends ApiCallback<ExperienceCheckResult> {
    public final ExperienceAdActivity activity;

    public ExperienceCheckCallback(ExperienceAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExperienceCheckResult result) {
        activity.loadingDialog.dismiss();
        // Zero or below both count as done, and the reward dialog is shown with 0.
        if (result.getNeedSecond() <= 0) {
            activity.showRewardDialog(0);
        } else {
            checked(result);
        }
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        activity.loadingDialog.dismiss();
        // A failed check passes null, so onExperienceChecked must accept null.
        checked(null);
    }

    private void checked(ExperienceCheckResult result) {
        activity.onExperienceChecked(result);
        // There may be no guide dialog. When there is one, its action is enabled again after any
        // check.
        if (activity.guideDialog != null) {
            activity.guideDialog.setChecking(false);
        }
    }
}
