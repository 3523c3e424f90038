// Stand-in for the microphone and the speech-recognition service behind the voice-ad reading pages.
// It hears nothing by itself: while it records, a test's own call says what it heard (hear), or
// that it heard no voice, too short a voice, or that the service failed (fail with a code).
package app.voice.sdk.record;

public class VoiceRecognizer {
    public static final int NO_VOICE = 1, TOO_SHORT = 2;

    public interface Callback {
        void onRecordStart();

        void onResult(String text);

        void onError(int code);
    }

    private Callback callback;

    public void start(Callback callback) {
        this.callback = callback;
        callback.onRecordStart();
    }

    public boolean isRecording() {
        return callback != null;
    }

    public void cancel() {
        callback = null;
    }

    public void hear(String text) {
        Callback heard = callback;
        callback = null;
        if (heard != null) {
            heard.onResult(text);
        }
    }

    public void fail(int code) {
        Callback heard = callback;
        callback = null;
        if (heard != null) {
            heard.onError(code);
        }
    }
}
