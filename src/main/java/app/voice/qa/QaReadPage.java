/*
 * Drives a question-and-answer reading page on top of VoiceReadPage, registering itself as its own
 * listener so recorder and recognition events update the answer list, tip text and guide
 * animation. Recording start hides the guide and the answer layout and cancels any running answer
 * animation. A wrong read reveals the layout and marks the correct answer in the adapter. A
 * successful read shows the correct answer text and the success tip, then advances the
 * AdPageController either one second later or when the callback from AdCloseCallbackFactory
 * finishes playing the tip.
 */
package app.voice.qa;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.voice.sdk.adapter.QaAnswerAdapter;
import app.page.AdPageController;
import app.page.AnimatedPage.AnimatedPageListener;
import app.voice.sdk.player.AdCloseCallback;
import app.voice.sdk.player.AdCloseCallbackFactory;
import app.voice.sdk.player.CountDownListener;
import app.voice.sdk.record.VoiceRecognizer;
import app.voice.sdk.util.TipHelper;

import com.xlx.speech.voicereadsdk.bean.resp.AdvertQaAnswer;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class QaReadPage extends VoiceReadPage implements VoiceReadPage.Listener {

    public View answerLayout;
    public TextView tipText;
    public XlxVoiceCustomVoiceImage voiceImage;
    public QaAnswerAdapter answerAdapter;
    public RecyclerView answerList;
    public TextView answerText;
    public TextView successTipText;
    public GestureGuideView guideView;

    public QaReadPage(Activity activity, VoiceRecognizer recognizer, SingleAdDetailResult singleAdDetailResult,
                      XlxVoiceCustomVoiceImage voiceImage, View answerLayout, TextView tipText,
                      QaAnswerAdapter answerAdapter, RecyclerView answerList, TextView answerText,
                      TextView successTipText, GestureGuideView guideView) {
        // Passes true as the third flag, where QaVoicePage passes false; the voice image is also
        // kept here so onReadSuccess can stop its animation.
        super(activity, recognizer, true, singleAdDetailResult, voiceImage);
        this.answerLayout = answerLayout;
        this.tipText = tipText;
        this.voiceImage = voiceImage;
        this.answerAdapter = answerAdapter;
        this.answerList = answerList;
        this.answerText = answerText;
        this.successTipText = successTipText;
        this.guideView = guideView;
        // Registering itself routes the base page's recorder and recognition callbacks back into
        // the overrides below.
        setListener(this);
        if (singleAdDetailResult.advertQa.isFirstRead()) {
            // 首次，展示引导动画
            guideView.setVisibility(View.VISIBLE);
            guideView.startGuide(true, true);
        }
    }

    /**
     * Left empty, so this page changes nothing when the recorder goes idle.
     */
    @Override
    public void onRecordIdle() {

    }

    @Override
    public void onReadFailed(int code) {
        answerLayout.setVisibility(View.VISIBLE);
        // Only a READ_WRONG code with a current question updates the adapter; any other failure
        // code just reveals the answer layout.
        if (code == READ_WRONG && getQuestion() != null) {
            String correctAnswer = "";
            // Scans every answer and keeps the last one flagged correct, e.g. answers [A wrong, B
            // correct] give "B"; if none is flagged, the adapter receives an empty string.
            for (AdvertQaAnswer adQaAnswer : getQuestion().getAnswerList()) {
                if (adQaAnswer.isCorrect()) {
                    correctAnswer = adQaAnswer.getAnswer();
                }
            }
            if (answerAdapter != null) {
                answerAdapter.correctAnswer = correctAnswer;
                // notifyDataSetChanged rebinds all rows so each one sees the new correctAnswer.
                answerAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onRecordStart() {
        // A new recording clears the first-read guide and hides any answer layout that an earlier
        // wrong read revealed.
        guideView.stopGuide();
        guideView.setVisibility(View.INVISIBLE);
        answerLayout.setVisibility(View.GONE);
        if (answerAdapter != null && answerAdapter.animation != null) {
            View animatedView = answerAdapter.animatedView;
            // The view's animation is cleared and the animation cancelled only when the adapter
            // holds both the animation and its view.
            if (animatedView != null) {
                animatedView.clearAnimation();
                answerAdapter.animation.cancel();
            }
        }
    }

    @Override
    public void onTip(String tip) {
        TipHelper.showTip(tipText, adDetail, tip);
    }

    @Override
    public void onReadSuccess(AnimatedPageListener listener, String tip) {
        // The shown tip key is fixed here; the tip argument instead decides how the page advances
        // below.
        TipHelper.showTip(tipText, adDetail, "tip_success");
        voiceImage.stopAnimation();
        answerList.setVisibility(View.INVISIBLE);
        answerText.setVisibility(View.VISIBLE);
        // Any error while filling the answer text or success tip is swallowed, so the page still
        // advances below.
        try {
            if (getQuestion() != null) {
                String correctAnswer = "";
                for (AdvertQaAnswer adQaAnswer : getQuestion().getAnswerList()) {
                    if (adQaAnswer.isCorrect()) {
                        correctAnswer = adQaAnswer.getAnswer();
                    }
                }
                answerText.setText(correctAnswer);
            }
            if (adDetail != null) {
                successTipText.setText(adDetail.advertQa.getQaReadSuccessTip());
            }

        } catch (Throwable throwable) {

        }
        // The listener must be an AdPageController or the cast throws ClassCastException when the
        // page advances.
        if (TextUtils.isEmpty(tip)) {
            // A Handler built with no arguments uses the calling thread's Looper, so this must run
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> ((AdPageController) listener).next(), 1000);
        } else {
            AdCloseCallback adCloseCallback = AdCloseCallbackFactory.obtain();
            adCloseCallback.setListener(new CountDownListener() {
                @Override
                public void onFinish(int countDown) {
                    ((AdPageController) listener).next();
                }

                @Override
                public void onStart() {
                }
            });
            adCloseCallback.play(tip);
        }

    }
}
