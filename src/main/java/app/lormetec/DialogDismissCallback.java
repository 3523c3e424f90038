/*
 * Ends the flow whatever the request returns: success and error both dismiss the loading dialog
 * and call FlowFinisher's finish, and the returned Boolean is ignored.
 */
package app.lormetec;

import app.net.ApiCallback;
import app.net.ApiError;
import app.util.FlowFinisher;
import app.dialog.LoadingDialog;

public class DialogDismissCallback extends ApiCallback<Boolean> {
    public final LoadingDialog dialog;

    public DialogDismissCallback(LormeTecLoader lormeTecLoader, LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Boolean data) {
        dialog.dismiss();
        FlowFinisher.Holder.INSTANCE.finish();
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        dialog.dismiss();
        FlowFinisher.Holder.INSTANCE.finish();
    }
}
