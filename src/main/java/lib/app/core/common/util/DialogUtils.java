/*
 * Opens the app's message dialogs and its task screens from a given context. The message dialogs
 * share showMessage, a one-button AlertDialog with a title and text. The task openers build
 * Intents carrying the extras each target activity is given, and every TaskPageActivity Intent is
 * built in taskPage. Nothing is returned; each call either starts an activity or shows a dialog.
 */
package lib.app.core.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xq.qyad.ui.MainActivity;
import com.xq.qyad.ui.dialog.LahuoDialogActivity;
import com.xq.qyad.ui.dialog.LaxinDialogActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.qyad.ui.sign.SignAdActivity;

import app.task.core.common.util.DateUtils;
import pages.TaskPageActivity;

/**
 * The app's dialogs and task pages, opened from the pages that need them.
 */
public class DialogUtils {

    /**
     * The button has a null listener, so tapping 确定 only closes the dialog.
     */
    private static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    public static void showSuccessDialog(Context context, String message) {
        showMessage(context, "提示", message);
    }

    public static void showServiceDialog(Context context) {
        // The WeChat id is read from UserSession at call time; if it was never set, string
        // concatenation writes "null".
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

    /**
     * The positive button starts ACTION_VIEW on the parsed url, so an app able to view it must be
     * installed; the negative button only closes.
     */
    public static void showUpdateDialog(Context context, String url, String desc, String version) {
        new AlertDialog.Builder(context).setTitle("发现新版本 " + version).setMessage(desc)
                .setPositiveButton("立即更新", (d, w) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton("以后再说", null).show();
    }

    /** The tip of the day; the day it was shown is saved, so it shows once a day. */
    public static void showDailyTip(Activity activity) {
        // No check happens here: the day is always saved and the tip always shown, so callers
        // decide whether today's tip is due.
        DateUtils.saveDay();
        showMessage(activity, "每日提醒", "今天的任务已更新，去赚赚页领金币吧");
    }

    public static void showCoinRule(Context context) {
        showMessage(context, "金币规则", "完成任务领金币，10000金币约等于1元，可在我的页面提现");
    }

    public static void showWithdrawRule(Context context) {
        showMessage(context, "今日金币", "今日金币为今天完成任务所得的金币，次日零点清零重新计算");
    }

    public static void showTaskRule(Context context) {
        showMessage(context, "任务规则", "连续七天完成提现即可领取七日大奖，中断后重新计算");
    }

    public static void showRewardDialog(Context context, String coin, String txq) {
        // The amounts go as strings under the keys "coin" and "txq".
        context.startActivity(new Intent(context, RewardAdFullActivity.class).putExtra("coin", coin).putExtra("txq", txq));
    }

    /** The video task is done in the Video tab. */
    public static void openVideoTask(Context context, long id) {
        // Opens tab index 1 of MainActivity; CLEAR_TOP with SINGLE_TOP closes activities above a
        // running MainActivity and hands it the Intent instead of creating another.
        context.startActivity(new Intent(context, MainActivity.class).putExtra("index", 1)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void openSignTask(Context context, long id) {
        context.startActivity(new Intent(context, SignAdActivity.class));
    }

    /**
     * The amount goes out as coinValue and the coupon count as txqValue, alongside logId.
     */
    public static void showVoucherTask(Context context, String logId, String amount, String txq) {
        context.startActivity(new Intent(context, LaxinDialogActivity.class)
                .putExtra("logId", logId).putExtra("coinValue", amount).putExtra("txqValue", txq));
    }

    /**
     * Same logId and coinValue keys as showVoucherTask, plus packageName.
     */
    public static void showWelfareTask(Context context, String logId, String packageName, String amount) {
        context.startActivity(new Intent(context, LahuoDialogActivity.class)
                .putExtra("logId", logId).putExtra("packageName", packageName).putExtra("coinValue", amount));
    }

    public static void openInviteTask(Context context, long id) {
        openTaskPage(context, "邀请好友", id);
    }

    /**
     * Game and novel pages have no task id, so 0 goes in the id extra.
     */
    public static void openSmallGame(Context context) {
        openTaskPage(context, "小游戏", 0);
    }

    public static void openNovel(Context context) {
        openTaskPage(context, "读小说", 0);
    }

    /**
     * times, vtimes and jgTime ride along as the extras "times", "vtimes" and "jg_time", on top of
     * the task and id extras from taskPage.
     */
    public static void openBlockTask(Context context, long id, int times, int vtimes, int jgTime) {
        context.startActivity(taskPage(context, "方块点击", id).putExtra("times", times).putExtra("vtimes", vtimes).putExtra("jg_time", jgTime));
    }

    public static void openTextChainTask(Context context, long id) {
        openTaskPage(context, "文字接龙", id);
    }

    private static void openTaskPage(Context context, String task, long id) {
        context.startActivity(taskPage(context, task, id));
    }

    /**
     * The "task" extra holds the label string, e.g. "方块点击" for the block task, and "id" is stored
     * as a long.
     */
    private static Intent taskPage(Context context, String task, long id) {
        return new Intent(context, TaskPageActivity.class).putExtra("task", task).putExtra("id", id);
    }
}
