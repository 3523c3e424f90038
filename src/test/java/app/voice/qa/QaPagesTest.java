/*
 * Tests the two question reading pages by feeding heard text or failure codes to a shared
 * recognizer and checking widgets, tip text and whether the page hands off. Each page runs inside
 * an AdPageController whose next page only counts its starts. Delayed hand-offs are reached by
 * advancing the main looper clock with idle. Ads are parsed from short JSON, so each test sets
 * only the fields its page reads.
 */
package app.voice.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.page.AdConfig;
import app.page.AdPageBase;
import app.page.AdPageController;
import app.voice.sdk.adapter.QaAnswerAdapter;
import app.voice.sdk.record.VoiceRecognizer;
import app.voice.sdk.util.VoiceController;

import com.google.gson.Gson;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.xlx.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.xlx.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The reading pages: what the recognizer hears decides whether the ad goes on. */
@RunWith(RobolectricTestRunner.class)
public class QaPagesTest {
    /**
     * Question ad with two answers, only the second correct; Gson reads it leniently, so unquoted
     * keys and single-quoted strings parse.
     */
    private static final String QUESTION = "{sloganType:2,advertQa:{firstRead:true,qaReadSuccessTip:'答对了',"
            + "answerList:[{answer:'天天领红包',correct:false},{answer:'语音红包',correct:true}]}}";
    private final VoiceRecognizer recognizer = new VoiceRecognizer();
    private Activity activity;
    private TextView tip;
    /**
     * Counts starts of the stub next page: 1 means the page under test handed off, 0 means it is
     * still waiting.
     */
    private int nextStarts;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tip = new TextView(activity);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the posts that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void run(VoiceReadPage page) {
        // The stub next page only counts, so nextStarts shows whether the controller moved past
        // the page.
        new AdPageController(new AdConfig(), page, new AdPageBase() {
            @Override
            public void start(AnimatedPageListener listener) {
                nextStarts++;
            }
        }).start();
    }

    private static SingleAdDetailResult ad(String json) {
        return new Gson().fromJson(json, SingleAdDetailResult.class);
    }

    // QaVoicePage

    private VoiceController voiceState;
    private XfermodeTextView slogan;
    private CountDownTextView countDown;
    private XlxVoiceCustomVoiceImage voiceButton;

    private void voicePage(String json) {
        // Fresh widgets on each call, kept in fields so tests can read what the page did to them.
        voiceState = new VoiceController(new ImageView(activity));
        slogan = new XfermodeTextView(activity, null);
        countDown = new CountDownTextView(activity, null);
        voiceButton = new XlxVoiceCustomVoiceImage(activity, null);
        run(new QaVoicePage(activity, recognizer, ad(json), voiceButton, tip,
                voiceState, new TextView(activity), slogan, countDown));
    }

    @Test
    public void readSloganSucceedsAndGoesOn() {
        voicePage("{sloganType:1,adContent:'语音红包，天天领！'}");
        assertEquals(View.GONE, countDown.getVisibility());
        // The heard text is the slogan without its punctuation, and it still counts as a
        // successful reading.
        recognizer.hear("语音红包天天领");
        assertEquals(View.VISIBLE, slogan.getVisibility());
        idle(1000);
        assertEquals(1, nextStarts);
    }

    @Test
    public void answeredQuestionShowsTheSuccessTipAndGoesOn() {
        voicePage(QUESTION);
        // Extra words before the correct answer still count, but nothing hands off until the
        // looper runs.
        recognizer.hear("是语音红包");
        assertEquals(0, nextStarts);
        idle(2000);
        // On this page the success tip is fixed text, not the ad's qaReadSuccessTip.
        assertEquals("朗读成功，奖励马上到账", tip.getText().toString());
        assertEquals(1, nextStarts);
    }

    @Test
    public void wrongReadingFailsAndWaitsForAnother() {
        voicePage("{sloganType:1,adContent:'语音红包，天天领！'}");
        recognizer.hear("天气不错");
        // A mismatch sets the voice controller's state to 4 and shows the countdown; two seconds
        // later there is still no hand-off.
        assertEquals(4, voiceState.state);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        idle(2000);
        assertEquals(0, nextStarts);
    }

    @Test
    public void noVoiceAndTooShortShowTheirTips() {
        // readingTips gives only a no-voice tip, so the too-short case below shows text the ad
        // does not supply.
        voicePage("{sloganType:1,adContent:'语音红包',readingTips:{tips:{tip_no_voice:'请大声说'}}}");
        recognizer.fail(VoiceRecognizer.NO_VOICE);
        assertEquals(3, voiceState.state);
        assertEquals("请大声说", tip.getText().toString());
        // A second failure follows a click on the voice button; each code leaves its own state, 3
        // for no voice and 2 for too short.
        voiceButton.performClick();
        recognizer.fail(VoiceRecognizer.TOO_SHORT);
        assertEquals(2, voiceState.state);
        assertEquals("声音太短了，请完整朗读", tip.getText().toString());
    }

    // QaReadPage

    private View answers;
    private QaAnswerAdapter adapter;
    private TextView answerText;
    private TextView successTip;

    private void readPage() {
        SingleAdDetailResult ad = ad(QUESTION);
        answers = new View(activity);
        // The adapter's correctAnswer field shows whether a wrong reading marked the right answer.
        adapter = new QaAnswerAdapter(ad.advertQa.getAnswerList());
        answerText = new TextView(activity);
        successTip = new TextView(activity);
        run(new QaReadPage(activity, recognizer, ad, new XlxVoiceCustomVoiceImage(activity, null), answers, tip, adapter,
                new RecyclerView(activity), answerText, successTip, new GestureGuideView(activity, null)));
    }

    @Test
    public void rightAnswerShowsItAndGoesOn() {
        readPage();
        recognizer.hear("语音红包！");
        // The answer text is the list's answer without the heard exclamation mark, and the success
        // tip is the ad's qaReadSuccessTip.
        assertEquals("语音红包", answerText.getText().toString());
        assertEquals("答对了", successTip.getText().toString());
        idle(1000);
        assertEquals(1, nextStarts);
    }

    @Test
    public void wrongAnswerShowsTheAnswersWithTheRightOneMarked() {
        readPage();
        recognizer.hear("天天领红包");
        assertEquals(View.VISIBLE, answers.getVisibility());
        // Hearing the wrong answer opens the answer panel with the correct one marked, and the
        // page does not hand off.
        assertEquals("语音红包", adapter.correctAnswer);
        assertEquals(0, nextStarts);
    }

    @Test
    public void otherFailureShowsTheAnswersUnmarked() {
        readPage();
        // A recognizer failure, here code 7, also opens the panel, but correctAnswer stays null so
        // nothing is marked.
        recognizer.fail(7);
        assertEquals(View.VISIBLE, answers.getVisibility());
        assertNull(adapter.correctAnswer);
    }
}
