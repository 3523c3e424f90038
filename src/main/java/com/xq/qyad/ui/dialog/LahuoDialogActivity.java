/*
 * Runs a reactivation task dialog. It reads the task log id, target package and coin amount from
 * the launching intent, and launches the target app. On return it checks how long the user stayed
 * away: openTargetApp stamps a time, and onResume compares it with the return time. Once the gap
 * reaches minDurationMillis the confirm button appears, and confirming reports type 1 through
 * reportResult. If the app cannot be launched, type 3 is reported instead, and LahuoResultCallback
 * handles either reply.
 */
package com.xq.qyad.ui.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import lib.app.core.databinding.ActivityLahuoBinding;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiService;
import lib.app.core.base.BaseDialogActivity;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;

import com.xq.qyad.bean.dt.MLHBean;
import com.xq.zjkd.R;

import java.util.List;

public class LahuoDialogActivity extends BaseDialogActivity {

    public ActivityLahuoBinding binding;
    public String logId;
    public String packageName;

    public long openAppTime;
    public long backAppTime;
    public String coinValue;

    /**
     * 5 * 1000 = 5000 ms, the least time the user must spend in the target app before onResume
     * shows the confirm button.
     */
    public long minDurationMillis = 5 * 1000;//最小时间跳转间隔，默认5秒

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lh);
        binding = ActivityLahuoBinding.inflate(getLayoutInflater());
        // The binding's root replaces the layout set two lines above, so the views shown and wired
        // below come from ActivityLahuoBinding.
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        logId = intent.getStringExtra("logId");
        packageName = intent.getStringExtra("packageName");
        coinValue = intent.getStringExtra("coinValue");

        binding.openAppButton.setOnClickListener(this::onOpenAppClick);

        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        binding.closeButton.setOnClickListener(this::onCloseClick);

        binding.coinText.setText(coinValue);
    }

    private void onOpenAppClick(View v) {
        // Blocks repeated taps during the launch attempt; openTargetApp makes the button clickable
        // again at its end, on both branches.
        binding.openAppButton.setClickable(false);
        openTargetApp();
    }

    private void onConfirmClick(View v) {
        reportResult(1);
    }

    private void onCloseClick(View v) {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        backAppTime = System.currentTimeMillis();
        Logger.info("LaxinDialogActivity", "openBackAppTime === "+backAppTime);

        //判断2个时间的间隔大于5秒，
        if (openAppTime != 0){//返回的时候第一个时间已经打开
            if (backAppTime - openAppTime >= minDurationMillis){
                Logger.info("LaxinDialogActivity","拉活成功");
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.hintView.setVisibility(View.INVISIBLE);
            }else {
                Logger.info("LaxinDialogActivity", "时长不够");
            }
        }

    }

    public final void openTargetApp() {
        Logger.info("LaxinDialogActivity", "doOpenApp === ");
        // Stamped before the launch attempt, so a failed launch also sets it, and each later
        // launch overwrites it; the gap is always measured from the latest tap.
        openAppTime = System.currentTimeMillis();
        // An installed app without a launcher screen cannot be opened, and counts as not found.
        Intent launchIntent = isAppInstalled(packageName) ? getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (launchIntent != null) {
            startActivity(launchIntent);
        } else {
            ToastUtil.show("找不到当前应用");
            reportResult(3);
        }
        binding.openAppButton.setClickable(true);
    }

    /**
     * Scans every installed package and compares names without regard to case, returning false
     * when none matches.
     */
    public final boolean isAppInstalled(String expectedPkgName) {
        // 获取包管理器
        PackageManager packageManager = this.getPackageManager();
        // 获取已安装应用信息
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(expectedPkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * type is 1 after the user confirms and 3 when the target app could not be launched.
     * LahuoResultCallback keeps the type so it can decide whether to show the reward toast.
     */
    public final void reportResult(int type){
        Logger.info("LaxinDialogActivity", "sendToServer === ");
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        MLHBean bean = new MLHBean(logId,type);
       ApiClient.getInstance().subscribe(apiService.reportLahuo(getRequestBody(bean)),new LahuoResultCallback(this,type));
    }
}
