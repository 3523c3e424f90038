/*
 * Checks that CrashReporter, installed as the default uncaught-exception handler, hands every
 * crash on to the handler that was in place before it. Of the two crashes, only the one whose
 * message names the SDK's UI package is uploaded. Each crash is thrown on its own thread, and the
 * test polls until the backend records a report. It then checks the report's stack-trace text and
 * the ids taken from the SDK's voice config and ad slot.
 */
package app.dralebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.AdApiClient;

import backend.AdApi;
import backend.BackendServer;

import com.google.gson.JsonObject;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void sdkCrashIsUploadedAndEveryCrashHandedOn() throws Exception {
        BackendServer server = BackendServer.start(0);
        AdApiClient.Holder.INSTANCE.setBaseUrl(server.baseUrl());
        SpeechVoiceManager sdk = SpeechVoiceManager.getVoiceManager();
        sdk.voiceConfig = new VoiceConfig("app-7");
        sdk.adSlot = new AdSlot.Builder().resourceId("res-1").userId("user-2").mediaUserId("media-3").build();
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler must be the default when CrashReporter is constructed on the next
        // line, because crashes are handed on to that earlier handler; swapping these two lines
        // would leave nothing in handedOn.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
        RuntimeException other = new IllegalStateException("list is empty");
        RuntimeException sdkCrash = new RuntimeException("failed in com.xlx.speech.voicereadsdk.ui", new IOException("disk full"));
        try {
            crash(other);
            crash(sdkCrash);
            // The upload runs in the background, so this polls up to 500 times at 10 ms each,
            // about five seconds, until a report arrives.
            for (int i = 0; i < 500 && AdApi.errorReports.isEmpty(); i++) {
                Thread.sleep(10);
            }
        } finally {
            // This runs even if a crash or the wait fails, so later tests get back the handler
            // from before and the port is freed.
            Thread.setDefaultUncaughtExceptionHandler(before);
            server.stop();
        }

        // Both crashes reach the earlier handler in the order they were thrown, the unrelated
        // IllegalStateException included, while only the SDK crash is uploaded.
        assertEquals(Arrays.asList(other, sdkCrash), handedOn);
        assertEquals(1, AdApi.errorReports.size());
        JsonObject report = AdApi.errorReports.get(0);
        String content = report.get("content").getAsString();
        assertTrue(content.startsWith("java.lang.RuntimeException: failed in com.xlx.speech.voicereadsdk.ui\n\tat app.dralebex."));
        assertTrue(content.contains("Caused by: java.io.IOException: disk full\n\t"));
        assertEquals("app-7", report.get("appId").getAsString());
        assertEquals("", report.get("appUserId").getAsString());
        assertEquals("res-1", report.get("resourceId").getAsString());
        assertEquals("user-2", report.get("userId").getAsString());
        assertEquals("media-3", report.get("mediaUserId").getAsString());
    }

    /**
     * An exception thrown from the thread's run is uncaught there, so the default handler receives
     * it; join returns only after that handler has finished.
     */
    private static void crash(RuntimeException e) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw e;
        });
        thread.start();
        thread.join();
    }
}
