/*
 * Reveals a voice card: it shows the container, then flips the voice image layout from -90 to 0
 * degrees about the X axis while the content fades in over 500 ms, and then reports finish. When
 * waitForClose is set, it next brings up the close control. If the reading tips give a positive
 * close-wait, this follows a countdown of that many seconds; otherwise it happens at once.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.page.AnimatedPage;
import app.page.ViewAnimationStep;

import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class VoiceRevealAnimation extends ViewAnimationStep {

    public final View container;
    public XlxVoiceCustomVoiceImage voiceImage;
    public View contentView;
    public final CountDownTextView countDownView;
    public final boolean waitForClose;
    public View closeButton;
    public SingleAdDetailResult adDetail;

    public VoiceRevealAnimation(View container, XlxVoiceCustomVoiceImage voiceImage, View contentView, View closeButton, CountDownTextView countDownView, boolean waitForClose, int index, SingleAdDetailResult adDetail) {
        this.container = container;
        this.voiceImage = voiceImage;
        this.contentView = contentView;
        this.countDownView = countDownView;
        this.waitForClose = waitForClose;
        this.closeButton = closeButton;
        this.adDetail = adDetail;
    }

    @Override
    public void start(AnimatedPage.AnimatedPageListener listener) {
        this.listener = listener;
        showView();
        (currentAnimator = createAnimator()).addListener(this);
        currentAnimator.start();
    }

    @Override
    public void showView() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator createAnimator() {
        // 1. 卡片翻转 (X轴)
        // 先将初始角度设为-90度，即看不见
        voiceImage.getVoiceImageLayout().setRotationX(-90);
        // 从 -90 度旋转到 0 度，模拟从侧面翻转到正面
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(voiceImage.getVoiceImageLayout(), "rotationX", -90f, 0f);

        rotationX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // 在翻转动画开始时，确保卡片容器是可见的
                voiceImage.getVoiceImageLayout().setVisibility(View.VISIBLE);
            }
        });


        // 2. 内容淡入动画
        // 确保初始透明
        contentView.setAlpha(0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        fadeIn.setDuration(500);

        // 3. 并行执行翻转和淡入
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotationX).with(fadeIn);
        return animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // currentAnimator is cleared before the listener is told, so the step already reads as
        // idle if the listener starts the next step.
        currentAnimator = null;
        if (listener != null) {
            listener.onFinish();
        }
        if (waitForClose) {
            // 开始展示跳过动画
                try {
                    // A null adDetail or a wait of zero or less shows the countdown view and close
                    // button at once; a null readingTips throws, and the catch does the same.
                    if (adDetail != null && adDetail.readingTips.getCloseWaitSecond() > 0) {
                        // Once the countdown reports done, the listener shows only the close
                        // button.
                        countDownView.setOnCountDownListener(()-> VoiceRevealAnimation.this.showCloseButton());
                        countDownView.a(adDetail.readingTips.getCloseWaitSecond(), null);
                    }else {
                        countDownView.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }catch (Throwable e){
                    countDownView.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                }
        }
    }

    private void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }
}
