/*
 * Starts looping view animations and keeps each one stoppable through an AnimationHandle, which
 * holds either the running animator or the runnable queued to start the next round. In shake and
 * wobble loops, the end listener clears the animator, stores a restarter and posts it on
 * mainHandler. The restarter calls the play method again, which swaps both fields back. Each start
 * method attaches an AnimationDetachListener, so a view leaving its window cancels its handle.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.xlx.speech.voicereadsdk.R;

/**
 * 在使用动画的View从窗口移除时清除动画。
 */
public class ViewAnimations {

    /**
     * Main-looper handler for delayed restarts; cancel and pause remove callbacks from this same
     * handler, so restarts must be posted here to be removable.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 平移跳动后倾斜摆动，间隔后循环播放
     */
    public static AnimationHandle startBounce(View view) {
        Resources resources = view.getContext().getResources();
        // The view moves from +dp_7 to -dp_30 along x during the jump, and the same view is both
        // translated and tilted.
        float[] offsetX = new float[]{
                resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7),
                -resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_30)};
        AnimationHandle handle = new AnimationHandle();
        playShakeSet(view, view, handle, offsetX);
        // View 移除时停止动画
        view.addOnAttachStateChangeListener(new AnimationDetachListener(handle));
        return handle;
    }

    /**
     * 通用的循环放大缩小
     */
    public static AnimationHandle startScaleLoop(View view, long duration, float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        // INFINITE with REVERSE plays the values forward, then backward, forever. For example,
        // values 1f, 1.2f with duration 500 grow the view for 500 ms, then shrink it for 500 ms.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            Float scale = (Float) animation.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        animator.start();
        AnimationHandle handle = new AnimationHandle(animator);
        view.addOnAttachStateChangeListener(new AnimationDetachListener(handle));
        return handle;
    }

    /**
     * 平移 <code>translate</code>，旋转 <code>rotate</code>，间隔后循环播放
     */
    public static AnimationHandle animateTranslateRotate(View translate, View rotate, float... offset) {
        // The handle starts empty and playShakeSet fills in its animator; only the rotate view's
        // detachment cancels it, so detaching translate alone leaves the loop running.
        AnimationHandle handle = new AnimationHandle();
        // 抖动动画
        playShakeSet(translate, rotate, handle, offset);
        // View 移除时停止动画
        rotate.addOnAttachStateChangeListener(new AnimationDetachListener(handle));
        return handle;
    }

    /**
     * 通用的循环转圈操作
     */
    public static void startRotateLoop(View view, long duration) {
        // A linear 0 to 360 degree turn, repeated in the default restart mode, gives a steady spin
        // of one turn per duration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // The handle is not returned, so the detach listener is the only path that cancels this
        // spin.
        AnimationHandle handle = new AnimationHandle(animator);
        view.addOnAttachStateChangeListener(new AnimationDetachListener(handle));
    }

    /**
     * <code>translate</code>按<code>xRelative</code>左右平移并同时上下跳动，之后<code>rotate</code>倾斜摆动。
     */
    public static void playShakeSet(View translate, View rotate, AnimationHandle handle, float... xRelative) {
        // 每次置零
        translate.setTranslationY(0);
        // Resetting matters when xRelative holds a single value: ofFloat then starts from the
        // current translation, which would otherwise be wherever the last run left it.
        translate.setTranslationX(0);

        Resources resources = translate.getContext().getResources();
        // The xRelative values are translationX targets, not deltas; with dp_7 and -dp_30 the view
        // goes from 7 dp right to 30 dp left in 300 ms.
        ObjectAnimator shakeLeftRight = ObjectAnimator.ofFloat(translate, "translationX", xRelative);
        shakeLeftRight.setDuration(300);
        // 上下跳动
        ObjectAnimator shakeUpDown = ObjectAnimator.ofFloat(translate, "translationY",
                resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_15), -resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7));
        shakeUpDown.setDuration(300);

        // 倾斜摆动
        ObjectAnimator verticalRotation = ObjectAnimator.ofFloat(rotate, "rotation", 0f, 15f, 0f, 15f);

        AnimatorSet set = new AnimatorSet();
        // 左右平移与上下跳动同时播放，之后播放倾斜摆动
        set.play(shakeLeftRight).with(shakeUpDown).before(verticalRotation);
        set.addListener(new ShakeListener(translate, rotate, handle, xRelative));
        set.start();
        // Set after start so the handle points at the live set; clearing pendingRestart drops the
        // restarter that has just run.
        handle.pendingRestart = null;
        handle.animator = set;
    }

    /**
     * 左右摇摆的旋转动画，结束后稍作间隔再次播放
     */
    public static void playWobble(View wobbleView, AnimationHandle handle) {
        // Nine keyframes over 700 ms give eight segments of 87.5 ms, swinging to ±6 then ±3
        // degrees and settling at 0.
        ObjectAnimator wobble = ObjectAnimator.ofFloat(wobbleView, "rotation",
                0f, 6f, 0f, -6f, 0f, 3f, 0f, -3f, 0F);
        wobble.setDuration(700);
        wobble.addListener(new WobbleListener(wobbleView, handle));
        wobble.start();
        handle.pendingRestart = null;
        handle.animator = wobble;
    }

    /**
     * @see ViewAnimations#playWobble(View, AnimationHandle)
     */
    public static AnimationHandle startWobble(View wobbleView) {
        AnimationHandle handle = new AnimationHandle();
        playWobble(wobbleView, handle);
        wobbleView.addOnAttachStateChangeListener(new AnimationDetachListener(handle));
        return handle;
    }

    public static abstract class AttachListenerBase implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View v) {

        }
    }

    public static class AnimationHandle {
        public Runnable pendingRestart;
        public Animator animator;

        public AnimationHandle() {
        }

        public AnimationHandle(Animator animator) {
            this.animator = animator;
        }

        public void cancel() {
            if (animator != null) {
                // Listeners are removed before end() because end() fires onAnimationEnd, which
                // would otherwise queue a fresh restart after the cancel.
                animator.removeAllListeners();
                animator.end();
                animator = null;
            }
            if (pendingRestart != null) {
                mainHandler.removeCallbacks(pendingRestart);
                pendingRestart = null;
            }
        }

        public void pause() {
            // Animator.pause and resume exist from API 19, so below that both pause and resume do
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (animator != null) {
                    animator.pause();
                }
                if (pendingRestart != null) {
                    // 主线程暂停，取消消息；继续时重新发
                    mainHandler.removeCallbacks(pendingRestart);
                }

            }
        }

        public void resume() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (animator != null) {
                    animator.resume();
                } else if (pendingRestart != null) {
                    // The restart is posted without its original delay, so a resumed loop begins
                    // its next round right away.
                    mainHandler.post(pendingRestart);
                }
            }
        }
    }
}
