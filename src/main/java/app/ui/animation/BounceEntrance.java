/*
 * Runs an ad entrance: the view drops 60dp with a bounce, then PulseAnimationStarter fades in the
 * container and pulses its children one by one. A countdown controller is started with the ad id,
 * and its finish calls dismiss. A 20-second handler timeout, armed in start and re-armed on pause,
 * also leads to dismiss. The dismissed flag decides when the finish callback fires, and resume and
 * release cancel any pending timeout.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import app.voice.sdk.player.AdCloseCallback;
import app.voice.sdk.player.CountDownListener;
import app.page.AnimatedPage;
import lib.app.core.common.util.DensityUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BounceEntrance implements AnimatedPage {
    public Activity activity;
    public Animator bounceAnimator;
    public AdCloseCallback countDownController;
    public ViewGroup container;
    /**
     * dismiss reports finish only when this flag is already true. The timeout sets it first; a
     * dismiss call from a clear state only sets it.
     */
    public AtomicBoolean dismissed = new AtomicBoolean(false);
    public AnimatedPageListener callback;
    public Handler handler;
    public Runnable hideRunnable;
    public String adId;
    public View view;

    public BounceEntrance(Activity activity, View view, ViewGroup container, AdCloseCallback countDownController, String adId) {
        this.activity = activity;
        this.view = view;
        this.countDownController = countDownController;
        this.adId = adId;
        this.container = container;
    }

    @Override
    public void start(AnimatedPageListener callback) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.0f);
        // The 1.2 starting scale is applied only on API levels above N.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            view.setScaleX(1.2f);
            view.setScaleY(1.2f);
        }
        // The handler is created here, so scheduleTimeout, pause, resume and dismiss need start to
        // have run first.
        this.handler = new Handler();
        this.callback = callback;

        countDownController.setListener(new CountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(int leftSeconds) {
                BounceEntrance.this.dismiss();
            }
        });

        // Armed before the countdown starts; the hideRunnable null check keeps a repeat call from
        // posting a second timeout.
        this.scheduleTimeout();

        countDownController.start(adId);
        float translationY = view.getTranslationY();
        // The drop starts from the current offset and adds 60dp converted to pixels, so any
        // earlier offset is kept.
        bounceAnimator = ObjectAnimator.ofFloat(view, "translationY", translationY, translationY + DensityUtils.dpToPx(activity, 60.0f));
        bounceAnimator.setDuration(500);
        bounceAnimator.setInterpolator(new BounceInterpolator());
        // When the bounce ends, the starter replaces bounceAnimator with the pulse set, so pause,
        // resume and release act on whichever animator is current.
        bounceAnimator.addListener(new PulseAnimationStarter(this));
        bounceAnimator.start();


    }

    private void onTimeout() {
        this.dismissed.set(true);
        this.dismiss();
    }

    public final void scheduleTimeout() {
        if (hideRunnable == null) {
            hideRunnable = () -> onTimeout();
            handler.postDelayed(hideRunnable, 20000L);
        }
    }

    public final void dismiss() {
        // On a clear flag getAndSet only sets it. On a flag that is already set, it cancels the
        // timeout, reports finish and clears the flag for a later cycle.
        if (this.dismissed.getAndSet(true)) {
            this.handler.removeCallbacks(this.hideRunnable);
            callback.onFinish();
            dismissed.set(false);
        }
    }

    @Override
    public void pause() {
        countDownController.pause();
        if (bounceAnimator != null) bounceAnimator.pause();
        // Pausing re-arms the 20-second timeout if none is pending, so a page left paused still
        // ends.
        this.scheduleTimeout();
    }

    @Override
    public void resume() {
        countDownController.resume();
        if (bounceAnimator != null) bounceAnimator.resume();
        // Resuming drops the timeout and clears hideRunnable, so the next pause can arm a fresh
        // one.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }

    @Override
    public void release() {
        // The listener is cleared first, so a countdown finish cannot call dismiss on a released
        // page.
        countDownController.setListener(null);
        countDownController.release();
        // A released page neither times out nor runs its bounce or pulses on.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        if (bounceAnimator != null) {
            bounceAnimator.removeAllListeners();
            bounceAnimator.cancel();
        }
    }
}
