package lib.app.core.base;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.GMRewardAd;

import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiObserver;
import okhttp3.RequestBody;

/**
 * Base of the pages that play reward ads: request bodies, the API callback, and the reward ad's
 * steps (load, show, its ecpm, its close), which the pages override to hand on the reward.
 */
public class AdBaseActivity extends FragmentActivity {
    public GMRewardAd rewardAd;
    /** False from the start of a reward ad until its reward is settled; no second ad starts meanwhile. */
    public boolean rewardDone = true;
    /**
     * loading is set while a load runs, so loadAd starts no second one. showWhenLoaded records
     * that openPage asked for an ad while none was ready.
     */
    private boolean loading;
    private boolean showWhenLoaded;

    public RequestBody getRequestBody(Object bean) {
        return ApiClient.getInstance().getRequestBody(bean);
    }

    /** A call's callback tied to this page; shows the loading dialog unless told not to. */
    public abstract class ApiCallback<T> extends ApiObserver<T> {
        public ApiCallback() {
            this(true);
        }

        public ApiCallback(boolean showLoading) {
            super(AdBaseActivity.this, showLoading);
        }
    }

    /** Pads the title bar below the status bar, which the page draws under. */
    public void setTitleBar(View titleBar) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height is 0 when the platform has no such dimen. It is added to the existing top
        // padding, so calling this twice pads twice.
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    public void initAd() {
        rewardAd = new GMRewardAd();
    }

    /** Loads the reward ad ahead; openPage shows it. */
    public void loadAd() {
        if (rewardAd == null) {
            initAd();
        }
        // A load asked for while one runs is dropped, and a pending show waits for the first
        // load's result.
        if (loading) {
            return;
        }
        loading = true;
        rewardAd.loadAd(new GMRewardAd.LoadListener() {
            @Override
            public void onRewardVideoLoad() {
                loading = false;
                Logger.debug("AdBaseActivity", "reward ad loaded");
                // The ad is shown only if openPage is waiting. A load from afterPointViewShown
                // just keeps an ad ready.
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    showAd();
                }
            }

            @Override
            public void onRewardVideoLoadFail(int code, String message) {
                loading = false;
                Logger.debug("AdBaseActivity", "reward ad load failed: " + code + ", " + message);
                // Only a waiting openPage hears of the failure. Resetting rewardDone lets the next
                // loadRewardAd start again.
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    rewardDone = true;
                    onAdLoadFail();
                }
            }
        });
    }

    /** Shows the loaded reward ad for the given scene, or loads one and shows it. */
    public void openPage(int scene) {
        Logger.debug("AdBaseActivity", "reward ad for scene " + scene);
        // rewardDone is cleared before any ad is ready, so repeated taps during a load go through
        // loadRewardAd without starting a second ad.
        rewardDone = false;
        if (rewardAd != null && rewardAd.isReady()) {
            showAd();
        } else {
            showWhenLoaded = true;
            loadAd();
        }
    }

    /**
     * A request is dropped while an earlier reward is open. In this class rewardDone returns to
     * true only after a failed load or through setRewardDone, so pages must call
     * setRewardDone(true) once the reward is settled.
     */
    public void loadRewardAd(int scene) {
        if (rewardDone) {
            openPage(scene);
        }
    }

    /** The double reward of a reward ball or dialog: a reward ad for its point code. */
    public void startDoubleTask(int point) {
        loadRewardAd(point);
    }

    public void setRewardDone(boolean rewardDone) {
        this.rewardDone = rewardDone;
    }

    private void showAd() {
        // The ad is held in a local, so the ecpm is read from the ad that showed even if initAd
        // replaces rewardAd meanwhile.
        GMRewardAd ad = rewardAd;
        ad.showRewardAd(new GMRewardAd.Listener() {
            @Override
            public void onRewardedAdShow() {
                onAdShow();
                onAdEcpm(ad.getShowEcpm());
            }

            @Override
            public void onRewardedAdClosed() {
                onRewardAdClose();
            }
        });
    }

    public void onAdShow() {
        Logger.debug("AdBaseActivity", "reward ad shown");
    }

    public void onAdEcpm(GMAdEcpmInfo ecpmInfo) {
        Logger.debug("AdBaseActivity", "reward ad ecpm " + ecpmInfo.getPreEcpm());
    }

    public void onRewardAdClose() {
        Logger.debug("AdBaseActivity", "reward ad closed");
    }

    /** No ad to show: the page ends its waiting. */
    public void onAdLoadFail() {
        ToastUtil.show("请稍后再试");
    }

    /** The reward ball was shown: its double reward's ad is loaded ahead. */
    public void afterPointViewShown() {
        // A load happens only when no ready ad exists; loadAd itself skips while a load runs.
        if (rewardAd == null || !rewardAd.isReady()) {
            loadAd();
        }
    }

    /** Draws the exit panel's image as a circle. */
    public void clipToCircle(ImageView image) {
        image.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        image.setClipToOutline(true);
    }

    /** The exit panel is open: a reward ad is loaded ahead for when the user stays. */
    public void preloadRewardAd() {
        afterPointViewShown();
    }

    /** The exit panel is open: logged. */
    public void logExitPanelShown() {
        Logger.log("AdBaseActivity", "exit panel shown");
    }
}
