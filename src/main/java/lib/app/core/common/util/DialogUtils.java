package lib.app.core.common.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's dialogs and task pages, opened from the pages that need them.
 */
public class DialogUtils {

    private static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    public static void showSuccessDialog(Context context, String message) {
        showMessage(context, "提示", message);
    }

    public static void showServiceDialog(Context context) {
        showMessage(context, "联系客服", "微信客服：" + UserSession.getInstance().getWxkf());
    }

    public static void showTxqDialog(Context context) {
        showMessage(context, "提现券", "提现需要提现券，完成任务可领取提现券");
    }

    public static void showTxqTaskDialog(Context context) {
        showMessage(context, "领提现券", "去赚赚页完成任务领取提现券");
    }

    public static void showBindWxDialog(Context context) {
        showMessage(context, "绑定微信", "请先绑定微信后再提现");
    }
}
