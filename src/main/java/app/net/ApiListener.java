package app.net;

/**
 * Hears how one ad server request ended: its data, or the error.
 */
public interface ApiListener<T> {
    void onSuccess(T data);

    /**
     * The failure's reason: the server's message, and the network cause if any.
     */
    void onError(ApiError error);
}
