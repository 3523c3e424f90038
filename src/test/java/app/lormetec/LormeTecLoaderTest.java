/*
 * Tests LormeTecLoader.showAd from a BaseActivity against a local backend. Each call shows a
 * LoadingDialog and waits on the backend for the tag. It then shows the ad through the SDK
 * singleton, toasts a reason, finishes the screen, or only dismisses the dialog. providePlugin and
 * failPluginLoad set the SDK outcome beforehand. shownIn records the activity the ad was shown in,
 * and closed collects each activity handed to the close callback.
 */
package app.lormetec;

import static lib.app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.api.AdApiClient;
import app.base.BaseActivity;
import app.dialog.LoadingDialog;
import app.net.RequestParams;

import backend.BackendServer;

import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LormeTecLoaderTest {
    /**
     * The SDK manager is fetched through a static getter and its state can outlast a test, so
     * shownIn is cleared in setup.
     */
    private final SpeechVoiceManager sdk = SpeechVoiceManager.getVoiceManager();
    /**
     * This is filled through closed::add, the close callback passed to showAd.
     */
    private final List<Activity> closed = new ArrayList<>();
    private BackendServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        AdApiClient.Holder.INSTANCE.setBaseUrl(server.baseUrl());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Clearing this stops an earlier test's shown activity from satisfying the null checks.
        sdk.shownIn = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs showAd and waits until its loading dialog is dismissed. */
    private void showAd(String tagId) throws InterruptedException {
        LormeTecLoader.InstanceHolder.INSTANCE.showAd(activity, tagId, "再领一个红包", closed::add);
        // The dialog must already be showing when showAd returns. Its dismissal is then taken as
        // the end of the flow.
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());
    }


    @Test
    public void loadedPluginShowsTheAdAndClosesTheScreen() throws Exception {
        sdk.providePlugin(1f, 1f, 2f, 21, 21);
        showAd("voice_tag_1");
        // On success, the text passed as showAd's third argument is toasted.
        assertEquals("再领一个红包", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList(activity), closed);
        // shownIn being this activity shows that the ad was shown in it.
        assertSame(activity, sdk.shownIn);
    }

    @Test
    public void loadErrors8007CloseTheFlowOthersOnlyToastTheReason() throws Exception {
        // Load code 8001 only toasts the message; the screen stays and no close is reported.
        sdk.failPluginLoad(8001, "插件未加载");
        showAd("voice_tag_1");
        assertEquals("插件未加载", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(closed.isEmpty());

        sdk.failPluginLoad(8007, "今日已达上限");
        // For 8007, the latest toast is still the 8001 message, so this code closes the flow
        // without a new toast and without showing the ad.
        showAd("voice_tag_1");
        assertEquals("插件未加载", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList(activity), closed);
        assertNull(sdk.shownIn);
    }

    @Test
    public void noRefreshOnlyDismissesTheDialog() throws Exception {
        sdk.providePlugin(1f, 1f, 2f, 21, 21);
        // For "voice_tag_off", the dialog is dismissed with no toast, no close and no ad.
        showAd("voice_tag_off");
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(closed.isEmpty());
        assertNull(sdk.shownIn);
    }

    @Test
    public void failedRequestToastsItsMessage() throws Exception {
        // For an unknown tag, the server's message is toasted and the screen stays.
        showAd("no_such_tag");
        assertEquals("广告位不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the server stopped, the toast carries the connection error, which names the local
        // host address.
        server.stop();
        showAd("voice_tag_1");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dialogDismissCallbackFinishesTheFlowEitherWay() throws Exception {
        // This drives DialogDismissCallback directly with a good tag and an unknown one. In both
        // cases the dialog is dismissed and the dialog's own activity finishes.
        for (String tagId : new String[]{"voice_tag_1", "no_such_tag"}) {
            Activity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
            LoadingDialog dialog = new LoadingDialog(screen);
            dialog.show();
            AdApiClient.Holder.INSTANCE.service.checkAdPlugInRefresh(RequestParams.create(Collections.singletonMap("tagId", tagId)))
                    .enqueue(new DialogDismissCallback(LormeTecLoader.InstanceHolder.INSTANCE, dialog));
            waitFor(() -> !dialog.isShowing());
            assertTrue(screen.isFinishing());
        }
    }
}
