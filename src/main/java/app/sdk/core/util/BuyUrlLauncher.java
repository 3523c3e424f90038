package app.sdk.core.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.xlx.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import java.util.List;

import lib.app.core.common.util.ToastUtil;

/**
 * Opens a mall ad's buy address. Type 1 is a link into a shopping app: it opens in the first of the
 * ad's apps that is installed, and the un-install tip shows when none is. Any other type is a web
 * page, shown in the SDK's web screen.
 */
public class BuyUrlLauncher {

    public static void launch(Activity activity, String logId, int buyUrlType, String buyUrl, List<String> packageNames, String unInstallTips) {
        if (buyUrlType != 1) {
            activity.startActivity(new Intent(activity, SpeechWebViewActivity.class).putExtra("url", buyUrl).putExtra("logId", logId));
            return;
        }
        // The list's order decides: the first installed package wins.
        for (String packageName : packageNames) {
            try {
                // Throws when the package is not installed, which moves on to the next one.
                activity.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            // setPackage sends the link to that app instead of a chooser or browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl)).setPackage(packageName));
            return;
        }
        // Also reached when the package list is empty.
        ToastUtil.show(unInstallTips);
    }
}
