package lib.app.core.base;

import android.app.Activity;

import app.dialog.LoadingDialog;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiObserver;
import okhttp3.RequestBody;

/**
 * Base of the task dialogs that run as activities: request bodies, API callbacks and a loading dialog.
 */
public class BaseDialogActivity extends Activity {
    private LoadingDialog loadingDialog;

    public RequestBody getRequestBody(Object bean) {
        return ApiClient.getInstance().getRequestBody(bean);
    }

    /**
     * One dialog is made on first use and reused after that; dismissDialog does nothing before the
     * first show.
     */
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** A call's callback tied to this activity, with the loading dialog while it runs. */
    public abstract class ApiCallback<T> extends ApiObserver<T> {
        /**
         * This callback always shows the loading dialog, unlike the other bases, which can be told
         * not to.
         */
        public ApiCallback() {
            super(BaseDialogActivity.this, true);
        }
    }
}
