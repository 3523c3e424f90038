/*
 * Runs the voice-answer variant of the QA page: it extends VoiceReadPage with the third flag
 * false, listens to its own recognition events, and maps them onto a VoiceController state, a
 * countdown view, a tip view and a slogan view. On a successful read in slogan mode it plays the
 * slogan audio while the slogan animates; otherwise it animates the slogan first and then plays
 * the success tip. Both paths call the optional QaPageListener's onStart at the beginning and
 * onFinish at the end, then advance the AdPageController. The optional Callback fires on every
 * recording start.
 */
package app.voice.qa;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.page.AdPageController;
import app.page.AnimatedPage.AnimatedPageListener;
import app.voice.sdk.player.AdCloseCallback;
import app.voice.sdk.player.AdCloseCallbackFactory;
import app.voice.sdk.player.CountDownListener;
import app.voice.sdk.record.VoiceRecognizer;
import app.voice.sdk.util.TipHelper;
import app.voice.sdk.util.VoiceController;

import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.xlx.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class QaVoicePage extends VoiceReadPage implements VoiceReadPage.Listener {
    /**
     * Optional hook called on every recording start; nothing here assigns it, so callers set the
     * public field.
     */
    public Callback callback;
    public XlxVoiceCustomVoiceImage voiceImage;
    public TextView tipView;
    public VoiceController voiceController;
    public TextView hintView;
    public XfermodeTextView sloganView;
    public CountDownTextView countDownView;
    /**
     * When true, start() begins the voice image animation after the base start.
     */
    public boolean showVoice;
    /**
     * Optional hooks around the success flow; it stays null unless a caller assigns it.
     */
    public QaPageListener pageListener;

    public QaVoicePage(Activity activity, VoiceRecognizer recognizer, SingleAdDetailResult singleAdDetailResult,
                       XlxVoiceCustomVoiceImage voiceImage, TextView tipView, VoiceController voiceController,
                       TextView hintView, XfermodeTextView sloganView, CountDownTextView countDownView) {
        super(activity, recognizer, false, singleAdDetailResult, voiceImage);
        this.tipView = tipView;
        this.voiceController = voiceController;
        this.voiceImage = voiceImage;
        this.hintView = hintView;
        this.sloganView = sloganView;
        this.countDownView = countDownView;
        setListener(this);
    }

    /**
     * Same as the other constructor, but passes showVoice to the inherited setShowVoice before the
     * views are assigned, and also stores it in this class's own field, which start() reads.
     */
    public QaVoicePage(Activity activity, VoiceRecognizer recognizer, SingleAdDetailResult singleAdDetailResult,
                       XlxVoiceCustomVoiceImage voiceImage, TextView tipView, VoiceController voiceController,
                       TextView hintView, XfermodeTextView sloganView, CountDownTextView countDownView, boolean showVoice) {
        super(activity, recognizer, false, singleAdDetailResult, voiceImage);
        setShowVoice(showVoice);
        this.tipView = tipView;
        this.voiceController = voiceController;
        this.voiceImage = voiceImage;
        this.hintView = hintView;
        this.sloganView = sloganView;
        this.countDownView = countDownView;
        setListener(this);
        this.showVoice = showVoice;
    }

    @Override
    public void onReadFailed(int code) {
        // Every failure code maps to the same controller state, whatever its value.
        voiceController.setState(4);
    }

    @Override
    public void onRecordStart() {
        // The callback fires before the countdown is hidden and the controller is reset.
        if (callback != null) {
            callback.onComplete();
        }
        countDownView.setVisibility(View.GONE);
        voiceController.reset();
    }

    @Override
    public void onRecordIdle() {
        // The countdown reappears whenever the recorder goes idle, undoing the hide done in
        // onRecordStart.
        countDownView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTip(String tip) {
        // tip must be non-null because equals is called on it; two keys also set a controller
        // state before the text shows, while other keys only show text.
        if (tip.equals("tip_no_voice")) {
            voiceController.setState(3);
        }

        if (tip.equals("tip_no_short_voice")) {
            voiceController.setState(2);
        }
        TipHelper.showTip(tipView, adDetail, tip);

    }

    @Override
    public void start(AnimatedPageListener listener) {
        super.start(listener);
        // Objects built with the first constructor keep showVoice false, so they never start the
        // voice image animation here.
        if (showVoice) {
            voiceImage.startAnimation();
        }
    }

    @Override
    public void onReadSuccess(AnimatedPageListener listener, String tip) {
        if (pageListener != null) {
            pageListener.onStart();
        }

        countDownView.setVisibility(View.GONE);
        sloganView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        AdCloseCallback closeCallback = AdCloseCallbackFactory.obtain();
        // sloganMode is inherited; when it is set, the slogan audio or a one-second delay drives
        // the finish, and when it is not, the success tip follows the slogan animation.
        if (sloganMode) {
            // With no slogan audio the page waits a fixed second on this thread's Looper and then
            // runs finishAfterSlogan.
            if (TextUtils.isEmpty(adDetail.sloganAudio)) {
                new Handler().postDelayed(() -> finishAfterSlogan(listener), 1000);
            } else {
                closeCallback.setListener(new CountDownListener() {
                    @Override
                    public void onFinish(int leftSeconds) {
                        finishAfterSlogan(listener);
                    }

                    @Override
                    public void onStart() {
                        try {
                            TipHelper.showTip(tipView, adDetail, "tip_success");
                            // The cast binds before the integer division, spreading the callback's
                            // duration over the ad text length plus two; e.g. a duration of 6000
                            // with 28 characters gives 6000 / 30 = 200 per character. A failure
                            // here, such as a null adContent, is swallowed so the animation still
                            // starts.
                            int textTime = (int) closeCallback.getDuration() / (adDetail.adContent.length() + 2);
                            sloganView.setEachTextTime(textTime);
                        } catch (Throwable throwable) {

                        }
                        // The completion action is empty because in slogan mode the audio's
                        // onFinish, not the animation, triggers the finish.
                        sloganView.startAnimation(() -> {

                        });
                    }
                });
                closeCallback.play(adDetail.sloganAudio);
            }
        } else {
            // Without slogan mode, the success tip plays only after the slogan animation
            // completes.
            sloganView.startAnimation(() -> playSuccessTip(tip, listener, closeCallback));
        }
    }

    /**
     * Notifies the page listener before advancing; listener must be an AdPageController or the
     * cast throws.
     */
    public final void finishAfterSlogan(AnimatedPageListener listener) {
        if (pageListener != null) {
            pageListener.onFinish(listener);
        }
        ((AdPageController) listener).next();
    }

    /**
     * Reuses the close callback obtained in onReadSuccess and sets its listener before playing the
     * tip.
     */
    private void playSuccessTip(String tip, AnimatedPageListener listener, AdCloseCallback closeCallback) {
        TipHelper.showTip(tipView, adDetail, "tip_success");
        voiceImage.stopAnimation();
        if (TextUtils.isEmpty(tip)) {
            new Handler().postDelayed(() -> finishAfterTip(listener), 1000);
        } else {

            closeCallback.setListener(new CountDownListener() {
                @Override
                public void onFinish(int leftSeconds) {
                    finishAfterTip(listener);
                }

                @Override
                public void onStart() {
                }
            });
            closeCallback.play(tip);
        }
    }

    /**
     * Performs the same steps as finishAfterSlogan, reached from the tip path instead.
     */
    public final void finishAfterTip(AnimatedPageListener listener) {
        if (pageListener != null) {
            pageListener.onFinish(listener);
        }
        ((AdPageController) listener).next();
    }

    /**
     * Notified on each recording start through the callback field.
     */
    public interface Callback {
        void onComplete();
    }
}
