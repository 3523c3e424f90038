package lib.app.core.net;

import android.content.Context;

import app.dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import lib.app.core.common.util.Logger;

/**
 * The one API callback: shows a loading dialog while the call runs when asked, hands the reply to
 * onResult, and logs a failed call. The bases' inner ApiCallback classes extend it.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    private final LoadingDialog loadingDialog;

    public ApiObserver(Context context, boolean showLoading) {
        // There is no dialog when none is asked for or when there is no context.
        loadingDialog = showLoading && context != null ? new LoadingDialog(context) : null;
    }

    public abstract void onResult(T result);

    @Override
    public void onSubscribe(Disposable d) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(T result) {
        // The dialog is closed before onResult, so onResult may open dialogs of its own.
        hideLoading();
        onResult(result);
    }

    @Override
    public void onError(Throwable e) {
        // Errors never reach subclasses: a failed call is only logged, and onResult does not run.
        hideLoading();
        Logger.log("ApiClient", "request failed: " + e);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        // The isShowing check lets onNext and onComplete both call this for the same reply.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
