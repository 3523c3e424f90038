/*
 * Gives fragments the shared JSON body builder, a loading dialog that showLoading builds once and
 * hideLoading dismisses, and an ApiCallback base tied to the fragment.
 */
package lib.app.core.base;

import androidx.fragment.app.Fragment;

import app.dialog.LoadingDialog;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiObserver;
import okhttp3.RequestBody;

public class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    public RequestBody getRequestBody(Object bean) {
        return ApiClient.getInstance().getRequestBody(bean);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // Built from getContext() on first use, so the fragment must be attached then; later
            // calls reuse the same dialog.
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** A call's callback tied to this fragment; shows the loading dialog unless told not to. */
    public abstract class ApiCallback<T> extends ApiObserver<T> {
        public ApiCallback() {
            this(true);
        }

        public ApiCallback(boolean showLoading) {
            // With a null context, as when detached, ApiObserver makes no dialog.
            super(getContext(), showLoading);
        }
    }
}
