/*
 * Acts as an uncaught-exception handler that uploads a text stack trace when an exception's
 * localized message names the voice-read SDK package, then always passes the exception on to the
 * handler that was the default when this reporter was constructed. The trace and the IDs read from
 * the SDK ad manager are packed into one request and enqueued on the shared API client, which does
 * not wait for the response.
 */
package app.dralebex;

import androidx.annotation.NonNull;

import app.net.DefaultApiCallback;
import app.net.RequestParams;
import app.api.AdApiClient;

import com.xlx.speech.voicereadsdk.bean.req.UploadErrorData;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Captured once in the constructor, so installing this reporter afterwards chains to the
     * earlier default handler rather than to itself.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public final String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        String message = e.getLocalizedMessage();
        // A null message, or one without the package name, skips reporting even when SDK classes
        // appear in the stack frames.
        if (message != null && message.contains("com.xlx.speech.voicereadsdk")) {
            StringBuilder exceptionTrace = new StringBuilder(e.toString() + "\n");

            for (StackTraceElement element : e.getStackTrace()) {
                exceptionTrace.append("\tat " + element + "\n");
            }
            Throwable cause = e;
            // Each pass advances one link of the cause chain, so an exception with two nested
            // causes yields the top trace followed by two Caused by blocks.
            while ((cause = cause.getCause()) != null) {
                exceptionTrace.append("Caused by: ").append(cause.toString()).append("\n");
                for (StackTraceElement element : cause.getStackTrace()) {
                    exceptionTrace.append("\t").append(element).append("\n");
                }
            }

            String content = exceptionTrace.toString();

            // Each ID stays empty when the voice config or ad slot is absent, and the upload is
            // still sent with those blanks.
            String appId = "";
            String appUserId = "";
            String resourceId = "";
            String userId = "";
            String mediaUserId = "";

            if (SpeechVoiceSdk.getAdManger().getVoiceConfig() != null) {
                appId = nullToEmpty(SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId());
            }

            if (SpeechVoiceSdk.getAdManger().getAdSlot() != null) {
                resourceId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getResourceId());
                userId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getUserId());
                mediaUserId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId());
            }

            UploadErrorData uploadErrorData = new UploadErrorData(appUserId, appId, resourceId, userId, mediaUserId, content, 2);

            AdApiClient.Holder.INSTANCE.service.uploadError(RequestParams.create(uploadErrorData)).enqueue(new DefaultApiCallback<>());
        }
        defaultHandler.uncaughtException(t, e);
    }
}
