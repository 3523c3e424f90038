package app.net;

/**
 * For requests whose answer nobody waits for: the data is dropped, a failure only logged.
 */
public class DefaultApiCallback<T> extends ApiCallback<T> {

    @Override
    public void onSuccess(T data) {
    }
}
