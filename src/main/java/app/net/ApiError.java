package app.net;

/**
 * Why an ad server request failed: the server's message, or the network failure as its cause.
 */
public class ApiError extends Exception {
    public final String message;

    public ApiError(String message, Throwable cause) {
        super(message, cause);
        // Kept as a field so callers read the message without getMessage.
        this.message = message;
    }
}
