package app.voice.qa;

import android.app.Activity;
import android.view.View;

import app.page.AnimatedPage;
import app.voice.sdk.record.VoiceRecognizer;

import com.xlx.speech.voicereadsdk.bean.resp.AdvertQaAnswer;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

/**
 * A page where the user reads aloud: the slogan (the ad's content), or the right answer of the
 * ad's question. It records when it starts and when the voice button is pressed, and hands each
 * result to its listener: a reading that matches succeeds; a wrong one fails with READ_WRONG; no
 * voice and too short a voice are tips; another recognizer error fails with its code.
 */
public abstract class VoiceReadPage implements AnimatedPage, VoiceRecognizer.Callback {
    public static final int READ_WRONG = 9001;

    public interface Listener {
        void onRecordStart();

        void onRecordIdle();

        void onTip(String tip);

        void onReadFailed(int code);

        void onReadSuccess(AnimatedPageListener listener, String tip);
    }

    public final Activity activity;
    public final VoiceRecognizer recognizer;
    public final SingleAdDetailResult adDetail;
    public final XlxVoiceCustomVoiceImage voiceButton;
    /** The slogan is read; otherwise the question is answered (question pages, slogan types 2 and 3). */
    public final boolean sloganMode;
    public Listener listener;
    public AnimatedPageListener pageListener;

    public VoiceReadPage(Activity activity, VoiceRecognizer recognizer, boolean questionMode, SingleAdDetailResult adDetail,
                         XlxVoiceCustomVoiceImage voiceButton) {
        this.activity = activity;
        this.recognizer = recognizer;
        this.adDetail = adDetail;
        this.voiceButton = voiceButton;
        // Question mode takes precedence. Otherwise slogan types 2 and 3 also answer the question
        // instead of reading.
        sloganMode = !questionMode && adDetail.sloganType != 2 && adDetail.sloganType != 3;
        // A press starts recording only when none is running.
        voiceButton.setOnClickListener(v -> record());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setShowVoice(boolean showVoice) {
        voiceButton.setVisibility(showVoice ? View.VISIBLE : View.INVISIBLE);
    }

    public SingleAdDetailResult.AdvertQa getQuestion() {
        return adDetail.advertQa;
    }

    @Override
    public void start(AnimatedPageListener listener) {
        // Stored before recording starts, so a quick result already finds the page listener.
        pageListener = listener;
        record();
    }

    public void record() {
        // A press during a recording is ignored rather than restarting it.
        if (!recognizer.isRecording()) {
            recognizer.start(this);
        }
    }

    @Override
    public void onRecordStart() {
        listener.onRecordStart();
    }

    @Override
    public void onResult(String text) {
        // Success sends no onRecordIdle; the listener decides what follows.
        if (matches(text)) {
            // With no readingTips, the success tip is null.
            listener.onReadSuccess(pageListener, adDetail.readingTips == null ? null : adDetail.readingTips.getSuccessAudio());
        } else {
            listener.onReadFailed(READ_WRONG);
            listener.onRecordIdle();
        }
    }

    @Override
    public void onError(int code) {
        if (code == VoiceRecognizer.NO_VOICE) {
            listener.onTip("tip_no_voice");
        } else if (code == VoiceRecognizer.TOO_SHORT) {
            listener.onTip("tip_no_short_voice");
        } else {
            listener.onReadFailed(code);
        }
        // Every error ends with idle, after its tip or failure.
        listener.onRecordIdle();
    }

    /**
     * The slogan is read when at least 80% of its letters were heard in order; an answer when a
     * right one was heard whole. Punctuation, spaces and case do not count.
     */
    public boolean matches(String text) {
        String heard = normalize(text);
        if (sloganMode) {
            String slogan = normalize(adDetail.adContent);
            // 80% of the normalized slogan: 10 letters need 8 heard in order. An empty slogan
            // never matches.
            return !slogan.isEmpty() && commonLength(heard, slogan) >= slogan.length() * 0.8;
        }
        // In question mode, advertQa and its answer list must be present.
        for (AdvertQaAnswer answer : getQuestion().getAnswerList()) {
            String right = normalize(answer.getAnswer());
            // contains lets extra words around the answer still count. Empty answers are skipped
            // because they would match anything.
            if (answer.isCorrect() && !right.isEmpty() && heard.contains(right)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String text) {
        // Keeps letters and digits of any script. toLowerCase uses the default locale.
        return text == null ? "" : text.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase();
    }

    /** The length of the longest run of letters that a and b share in the same order. */
    private static int commonLength(String a, String b) {
        // One row of the longest-common-subsequence table, so shared letters need not be adjacent:
        // "abxc" and "abc" give 3. Time is a.length() * b.length(); space is one row.
        int[] row = new int[b.length() + 1];
        for (int i = 1; i <= a.length(); i++) {
            // Holds the previous row's value at column j - 1 before it is overwritten.
            int diagonal = 0;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = a.charAt(i - 1) == b.charAt(j - 1) ? diagonal + 1 : Math.max(row[j], row[j - 1]);
                diagonal = above;
            }
        }
        return row[b.length()];
    }

    @Override
    public void pause() {
        // Reports idle only when a recording was actually cancelled.
        if (recognizer.isRecording()) {
            recognizer.cancel();
            listener.onRecordIdle();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
        // Cancels whether or not a recording runs, and reports nothing.
        recognizer.cancel();
    }
}
