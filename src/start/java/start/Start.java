package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.reward.GMRewardAd;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xq.qyad.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.task.core.event.PointEvent;
import app.task.ui2.TaskFragment;
import backend.BackendServer;
import lib.app.core.net.ApiClient;

/**
 * Starts the app: the backend stand-in on a free local port, then MainActivity under Robolectric,
 * and prints what the screen shows. Options (-D): start.ad=ECPM and start.voice=ECPM give the reward
 * ad and the voice ad stand-ins one ad; start.point=TYPE shows the reward ball; start.tab=INDEX taps a
 * tab; start.task=TITLE taps that task's button in the task tab; start.back presses back;
 * start.tap=TEXT,TEXT taps the views showing those texts (in a showing dialog first, else on the page
 * in front), in order.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private MainActivity main;
    /** The page in front: a page that it starts comes in front. */
    private Activity front;

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The client base URL is set from it before any
        // page is built, so every request goes to this server.
        BackendServer server = BackendServer.start(0);
        ApiClient.setBaseUrl(server.baseUrl());
        System.out.println("backend at " + server.baseUrl());
        if (System.getProperty("start.ad") != null) {
            GMRewardAd.provide(System.getProperty("start.ad"));
        }
        if (System.getProperty("start.voice") != null) {
            // start.voice must parse as a float; otherwise a NumberFormatException ends the run
            // before the activity exists.
            SpeechVoiceSdk.getAdManger().provideVoiceAd("voice_tag_1", Float.parseFloat(System.getProperty("start.voice")), 5, 5);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only front is checked for started pages, and settle moves it on to each page that front
        // starts.
        front = main;
        settle();
        if (System.getProperty("start.point") != null) {
            EventBus.getDefault().post(new PointEvent(true, Integer.parseInt(System.getProperty("start.point")), ""));
            settle();
        }
        if (System.getProperty("start.tab") != null) {
            // start.tab is a child index of the bottom navigation. An index past the last child
            // gives null and then a NullPointerException.
            main.binding.bottomNavigation.getChildAt(Integer.parseInt(System.getProperty("start.tab"))).performClick();
            settle();
        }
        if (System.getProperty("start.task") != null) {
            // The task tab is child 2 here and fragments.get(2) below, so the two indexes have to
            // stay in step.
            main.binding.bottomNavigation.getChildAt(2).performClick();
            settle();
            // The sign button is searched in the title's parent, so it must be a sibling of the
            // title. An unmatched title leaves find null and fails at getParent.
            View title = find(((TaskFragment) main.fragments.get(2)).binding.recyclerView, System.getProperty("start.task"));
            ((View) title.getParent()).findViewById(com.xq.zjkd.R.id.sign_btn).performClick();
            settle();
        }
        if (System.getProperty("start.back") != null) {
            main.onBackPressed();
            settle();
        }
        // With no start.tap, the default "" splits into one empty string, which the isEmpty check
        // skips. Empty entries such as the middle of "a,,b" are skipped the same way.
        for (String text : System.getProperty("start.tap", "").split(",")) {
            if (!text.isEmpty()) {
                View view = find(front.getWindow().getDecorView(), text);
                // A match in a showing dialog replaces the page match. With several dialogs, the
                // last matching one in shown order wins.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    View inDialog = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
                    view = inDialog != null ? inDialog : view;
                }
                if (view == null) {
                    throw new IllegalArgumentException("nothing shows " + text);
                }
                // Texts often sit in non-clickable TextViews, so the click goes to the nearest
                // clickable ancestor.
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle();
            }
        }
        print();
        server.stop();
    }

    private void print() {
        System.out.println("activity in front: " + front.getClass().getName() + (front.isFinishing() ? " (finishing)" : ""));
        // Tabs are printed only while MainActivity itself is in front.
        for (int i = 0; front == main && i < main.binding.bottomNavigation.getChildCount(); i++) {
            if (main.binding.bottomNavigation.getChildAt(i).isSelected()) {
                // The tab's label is taken as child 1 of each navigation item.
                System.out.println("tab: " + ((TextView) ((ViewGroup) main.binding.bottomNavigation.getChildAt(i)).getChildAt(1)).getText());
            }
        }
        StringBuilder texts = new StringBuilder();
        texts(front.getWindow().getDecorView(), texts);
        System.out.println("screen: " + texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                StringBuilder dialogTexts = new StringBuilder();
                texts(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("dialog: " + dialogTexts);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so its children are not read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first visible view that shows the text (a task title may go on with its progress) or is described by it. */
    private static View find(View view, String text) {
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : "";
        // This matches the exact text, the text followed by "(" (so "Sign in" matches "Sign
        // in(1/3)"), or the content description. Parents are tested before their children.
        if (view.getVisibility() == View.VISIBLE && (text.contentEquals(shown) || shown.toString().startsWith(text + "(")
                || text.contentEquals(String.valueOf(view.getContentDescription())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets the server answer and the main thread run for 35 seconds of app time (a reward ad plays 30);
     * then a page that the one in front started is built from its intent and comes in front.
     */
    private void settle() throws InterruptedException {
        // The loop runs 100 rounds of 20 ms real sleep and 350 ms looper time. That gives server
        // threads 2 s to answer and the app 35 s of its own time.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        }
        // getNextStartedActivity removes the intent it returns, so each start is taken once. The
        // recursive settle follows a chain of starts.
        Intent next = shadowOf(front).getNextStartedActivity();
        // Intents without a component, such as implicit ones, leave front as it is.
        if (next != null && next.getComponent() != null) {
            try {
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle();
            } catch (ClassNotFoundException e) {
                System.out.println("started " + next.getComponent().getClassName() + " (not in this build) " + next.getExtras());
            }
        }
    }
}
