/*
 * Hosts a four-tab screen whose tabs map by position to the fragments built in initFragment,
 * switching them with show and hide transactions when the bottom navigation reports a change.
 * onCreate registers for EventBus and starts three asynchronous requests whose results are only
 * logged or stored in UserSession, plus an update dialog when needed. EventBus handlers drive a
 * floating point view and a full-screen reward dialog, attached to this activity's content root
 * when pointType is 3 and to the root of AppActivity.getActivity() otherwise. Reward-ad callbacks
 * from AdBaseActivity close the loading dialog and, when the ad closes, send the reward to the
 * receiver named by fraTag. pointType, fraTag and the cached balls must be set before the views
 * and ads that read them.
 */
package com.xq.qyad.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.task.core.binding.MainBinding;
import app.task.core.event.ScrollEvent;
import app.task.core.event.RewardActivityEvent;
import app.task.core.event.VideoEvent;
import lib.app.core.net.ApiService;
import lib.app.core.net.ApiClient;
import lib.app.core.base.AdBaseActivity;
import app.task.core.ui.video.VideoFragment;
import app.task.core.ui.home.HomeFragment;
import app.task.core.ui.task.RewardDialogView;
import app.task.ui2.TaskFragment;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.DensityUtils;
import lib.app.core.common.util.UserSession;
import lib.app.core.common.util.Logger;
import app.task.core.common.util.DateUtils;
import app.dialog.LoadingDialog;
import app.task.core.view.TabItemView;
import app.task.core.manager.PopupManager;
import app.task.core.event.PointEvent;
import app.task.core.event.RewardEvent;
import app.task.core.event.VideoShowEvent;
import app.task.core.event.AppBackEvent;
import app.task.core.event.VideoRewardEvent;
import app.task.core.event.TabChangeEvent;
import app.task.core.ui.mine.MineFragment;
import c.e.a.j.g_2;

import com.baidu.mobads.sdk.api.AppActivity;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.config.MBaseConfig;
import com.xq.qyad.bean.dt.CTaskBall;
import com.xq.qyad.bean.dt.MTaskBall;
import com.xq.qyad.bean.home.MVersion;
import com.xq.qyad.bean.task.CReportDaily;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.qyad.ui.task.NewsPointView;
import com.xq.zjkd.R;

import f.a.a.c_2;
import f.a.a.f.a_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AdBaseActivity {

    /**
     * Position in this list equals the tab index passed to the tab listener, so tab order and list
     * order must stay in step.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Set from the "index" extra in onNewIntent, then handed to selectTab.
     */
    public int selectedIndex = 0;
    /**
     * Assigned in initTabView; selectTab and the fallback in initDefaultFragment both call it, so
     * it must be built before either runs.
     */
    public c_2 tabController;
    public long backgroundTime;

    /**
     * Removed and cleared by removeTopLayout, which removeTopRunnable wraps so it can run as a
     * Runnable.
     */
    public FrameLayout topView;
    // Covers the screen while the app is in the background
    public View whiteMask;
    public long cacheTime = 0L;
    /**
     * Created in showLoadingDialog and dismissed and cleared when the ad shows or fails to load.
     */
    public LoadingDialog loadingDialog;
    /**
     * The floating view while one is attached; dismissPoint sets it back to null.
     */
    public NewsPointView pointView;

    private static final String TAG = "MainActivity";

    /**
     * Set by startReward together with fraTag before the ad is loaded.
     */
    public int rewardType;
    /**
     * Picks the receiver in onRewardAdClose: "fra_0", "fra_task", "point" or "fra_video";
     * dismissPoint resets it to an empty string.
     */
    public String fraTag;
    /**
     * Kept from onAdEcpm until onRewardAdClose clears it, so a later reward never reuses an older
     * value.
     */
    public GMAdEcpmInfo adEcpmInfo;
    /**
     * 1, 2 or 3 select the cached ball and the base point in onConfirm; 3 also attaches views to
     * this activity instead of AppActivity.getActivity().
     */
    public int pointType;

    public MainBinding binding;

    public Runnable removeTopRunnable = new Runnable() {
        @Override
        public void run() {
            removeTopLayout();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before the view is built so that events posted while the fragments
        // start are received. initFragment must run before initTabView, because initTabView ends
        // by committing fragments.get(0).
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        binding = MainBinding.inflate(getLayoutInflater());
        g_2.f(this);
        setContentView(binding.getRoot());
        initFragment();
        initTabView();
        checkVersion();
        sendDailyReport();
        getBaseConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so no event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without extras selectedIndex keeps its old value and that tab is selected again; with
        // extras but no "index" key, getInt returns 0 and Home is chosen.
        if (intent.getExtras() != null) {
            selectedIndex = intent.getExtras().getInt("index");
        }
        selectTab(selectedIndex);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity here; it only opens the exit panel.
        showExitDialog();
    }

    /**
     * Listeners are set again on every call; cancel hides the panel, and confirm hands control to
     * PopupManager without hiding it.
     */
    public final void showExitDialog() {
        binding.exitLayout.setVisibility(View.VISIBLE);
        clipToCircle(binding.exitImage);
        preloadRewardAd();
        logExitPanelShown();
        binding.cancelView.setOnClickListener(v -> hideExitPanel(v));
        binding.confirmView.setOnClickListener(v -> PopupManager.getInstance().show());
    }

    private void hideExitPanel(View view) {
        binding.exitLayout.setVisibility(View.GONE);
    }

    public final TabItemView createTabBtn(int iconResId, String title) {
        TabItemView tabItemView = new TabItemView(this);
        tabItemView.setData(iconResId, title);
        return tabItemView;
    }

    /**
     * The result is only logged; failure leaves no state behind and is not retried.
     */
    public final void sendDailyReport(){
        ApiService dailyService = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(dailyService.reportDaily(getRequestBody(new CReportDaily())), new ApiCallback<BaseResultBean>(){

            @Override
            public void onResult(BaseResultBean baseResultBean) {
                if (baseResultBean.doesSuccess()){
                    Logger.log("MainActivity", "sendDailyReport 成功");
                }else {
                    Logger.log("MainActivity", "sendDailyReport 失败");
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.log("MainActivity", "sendDailyReport 失败");
            }
        });
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointEvent(PointEvent event) {
        // Runs on the main thread because both branches add or remove views.
        if (event.isShow()) {
            setPointTypeAndShow(event.getType(), event.getFragTag());
        } else {
            dismissPoint();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(ScrollEvent event) {
        pointView.scrollToTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardEvent(RewardEvent event) {
        // The video tab is told to show its own content through an event; any other source
        // collapses the point view. afterPointViewShown runs in both cases.
        if (fraTag.equals("fra_video")) {
            EventBus.getDefault().post(new VideoShowEvent());
        }else {
            pointView.setExpanded(false);
        }
        afterPointViewShown();
    }

    private void showDailyTip() {
        // Shows the tip at most once for each saved day, since it returns early while the saved
        // day equals today.
        if (isSameDay()) {
            return;
        }
        DialogUtils.showDailyTip(this);
    }

    public final void onRedPacketClick() {
        Log.d(TAG, "onGetRedPClick");
        // Errors while building or attaching the dialog are printed instead of crashing the click.
        try {
            showRewardDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackOrFront(AppBackEvent backEvent) {
        if (backEvent.isBackground()) {
            setAppBackground();
        } else {
            setAppForeGround();
        }
    }

    /**
     * The mask is created only when none exists, so repeated background events never stack masks.
     * It fills the display metrics size and goes into the first child of the content root, which
     * must be a RelativeLayout for the cast to succeed. The time is recorded on every call.
     */
    private void setAppBackground() {
        if (whiteMask == null) {
            whiteMask = new View(this);
            whiteMask.setBackgroundResource(R.color.white);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = metrics.widthPixels;
            lp.height = metrics.heightPixels;
            lp.format = PixelFormat.RGB_565;
            whiteMask.setLayoutParams(lp);
            ViewGroup rootView = findViewById(android.R.id.content);
            RelativeLayout ll_content = (RelativeLayout) rootView.getChildAt(0);
            ll_content.addView(whiteMask);
        }
        backgroundTime = System.currentTimeMillis();
    }

    private void setAppForeGround() {
        if (whiteMask != null) {
            ViewGroup rootView = findViewById(android.R.id.content);
            RelativeLayout ll_content = (RelativeLayout) rootView.getChildAt(0);
            // Clearing the field lets the next background event build a fresh mask.
            ll_content.removeView(whiteMask);
            whiteMask = null;
        }
        showDailyTip();
    }

    public final void selectTab(int index) {
        // Selecting a tab runs the listener set in initTabView, but only while selectedIndex is
        // between 0 and 3.
        if (selectedIndex >= 0 && selectedIndex < 4)
            tabController.setSelect(index);
    }

    public final void initDefaultFragment() {
        // Adds Home directly without the listener, so no TabChangeEvent is posted for the first
        // tab. Only when the first entry is missing does it fall back to selecting tab 0 through
        // the controller.
        if (fragments != null && fragments.get(0) != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameLayout, fragments.get(0));
            transaction.commitAllowingStateLoss();
        } else {
            tabController.setSelect(0);
        }
    }

    public final void checkVersion() {
        ApiService updateService = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(updateService.getVersion(getRequestBody(new BaseBean<>())), new ApiCallback<BaseResultBean<MVersion>>() {
            @Override
            public void onResult(BaseResultBean<MVersion> result) {
                if (result.doesSuccess()) {
                    Logger.log(TAG, "getVersion 成功");
                    // Only need_update equal to 1 flags the session and shows the dialog with the
                    // URL, description and version number; any other value does nothing.
                    if (result.getData().getNeed_update() == 1) {
                        UserSession.getInstance().setNeedUpdate(Boolean.TRUE);
                        MVersion.Version version = result.getData().getVersion();
                        DialogUtils.showUpdateDialog(MainActivity.this, version.getDownload_url(), version.getUpdate_desc(), version.getVersion_num());
                    }
                } else {
                    Logger.log(TAG, "getVersion 失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.log(TAG, "getVersion 失败");
            }
        });
    }

    public final void initTabView() {
        // Tabs are added in the order Home, Video, Task, Mine, which must match the order in
        // initFragment.
        PageNavigationView.c_2 builder = binding.bottomNavigation.h();
        builder.a(createTabBtn(R.string.icon_home, "首页"));
        builder.a(createTabBtn(R.string.icon_video, "视频"));
        builder.a(createTabBtn(R.string.icon_task, "赚赚"));
        builder.a(createTabBtn(R.string.icon_mine, "我的"));
        tabController = builder.b();
        tabController.a(new a_2() {
            @Override
            public void a(int index, int old) {
                // The tab index is used directly as the fragment position. The order in
                // initFragment must match the tab order built here, and the casts below
                // depend on Home at 0 and Video at 1.
                Fragment fragment = fragments.get(index);
                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // A fragment added earlier is shown and resumed by hand; a new one is added
                    // and shown in the same transaction.
                    if (fragment.isAdded()) {
                        transaction.show(fragment);
                        fragment.onResume();
                    } else {
                        transaction.add(R.id.frameLayout, fragment);
                        transaction.show(fragment);
                    }
                    // The previous tab is paused and hidden in the same commit, so only one
                    // fragment is visible afterwards.
                    fragments.get(old).onPause();
                    transaction.hide(fragments.get(old));
                    transaction.commitAllowingStateLoss();
                }
                // Posted even when the list entry is null, so listeners learn of every change.
                EventBus.getDefault().post(new TabChangeEvent(index, old));
                if (index == 0){
                    ((HomeFragment)fragments.get(0)).onTabSelected();
                }
                if (index == 1){
                    ((VideoFragment)fragments.get(1)).onTabSelected();
                }
            }

            // Left empty, so nothing happens on this callback.
            @Override
            public void b(int index) {

            }
        });


        // Must follow the tabController assignment, because its fallback branch calls the
        // controller.
        initDefaultFragment();
    }

    public void startReward(int type, String fraTag) {
        // Both values are saved before loading so that onRewardAdClose can route the reward once
        // the ad closes.
        this.rewardType = type;
        this.fraTag = fraTag;
        loadRewardAd(type);
    }

    public final void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new VideoFragment());
        fragments.add(new TaskFragment());
        fragments.add(new MineFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRewardActivity(RewardActivityEvent event) {
        // Passes the event's type, coin and txq straight through.
        startRewardActivity(event.getType(), event.getCoin(), event.getTxq());
    }

    public void startRewardActivity(int level, String coin, String txq) {
        // Only coin and txq are sent as extras; the result comes back under request code 10086.
        Intent intent = new Intent();
        intent.setClass(this, RewardAdFullActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("txq", txq);
        startActivityForResult(intent, 10086);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoRewardClick(VideoRewardEvent event) {
        // pointType 3 is set before the dialog is built, so it attaches to this activity and
        // onConfirm uses base point 12.
        fraTag = "fra_video";
        pointType = 3;
        showRewardDialog();
    }

    public final void setPointTypeAndShow(int type, String tag) {
        // A point view of another type is dismissed while pointType still names its root.
        if (pointView != null && pointType != type) {
            dismissPoint();
        }
        // Example: while a type 1 view shows, a type 2 event dismisses it, sets pointType to 2
        // and, since pointView is now null, requests type 2 data.
        this.pointType = type;
        if (pointView == null) {
            requestPointData();
        } else {
            pointView.scrollToTop();
        }
    }

    public final void showRewardDialog() {
        RewardDialogView rewardDialog = new RewardDialogView(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sized to the full display so the dialog covers the screen.
        rewardDialog.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        rewardDialog.setListener(new RewardDialogView.Listener() {
            @Override
            public void onClose() {
                // Type 3 attaches the dialog to this activity's content root; every other type
                // attaches it to the root of AppActivity.getActivity(). The add at the end and the
                // removals in onClose and onConfirm all use the same choice, so pointType must not
                // change while the dialog is showing, or the removal looks in the wrong parent.
                ViewGroup rootView = pointType == 3 ? findViewById(android.R.id.content) : AppActivity.getActivity().findViewById(android.R.id.content);
                RelativeLayout ll_content = (RelativeLayout) rootView.getChildAt(0);
                ll_content.removeView(rewardDialog);
            }

            @Override
            public void onConfirm() {
                // Traced: pointType 2 gives 11, 3 gives 12, and 1 or any other value keeps 10.
                int basePoint = 10;
                if (pointType == 2){
                    basePoint = 11;
                }
                if (pointType == 3){
                    basePoint = 12;
                }

                ViewGroup rootView = pointType == 3 ? findViewById(android.R.id.content) : AppActivity.getActivity().findViewById(android.R.id.content);
                RelativeLayout ll_content = (RelativeLayout) rootView.getChildAt(0);
                // The dialog is removed before the double task starts; the loading dialog then
                // stays until the ad shows or fails to load.
                ll_content.removeView(rewardDialog);
                startDoubleTask(basePoint);
                showLoadingDialog();
            }
        });
        ViewGroup rootView = pointType == 3 ? findViewById(android.R.id.content) : AppActivity.getActivity().findViewById(android.R.id.content);
        RelativeLayout ll_content = (RelativeLayout) rootView.getChildAt(0);
        ll_content.addView(rewardDialog);
    }

    /**
     * One cache per pointType, filled from the server or the point view's callbacks, so
     * requestPointData can skip the request when it has a ball.
     */
    public MTaskBall typeOneBall;

    public MTaskBall typeTwoBall;

    public MTaskBall typeThreeBall;

    public final MTaskBall getCurrentBall() {
        // Any pointType other than 1 to 3 gives null, so requestPointData always makes a request
        // for it.
        if (pointType == 1) {
            return typeOneBall;
        } else if (pointType == 2) {
            return typeTwoBall;
        } else if (pointType == 3) {
            return typeThreeBall;
        } else {
            return null;
        }
    }

    public final void showLoadingDialog() {
        // Uses the same host as the point view and dialog, so the loading dialog appears over the
        // same screen.
        Activity context = pointType == 3 ? this : AppActivity.getActivity();
        loadingDialog = new LoadingDialog(context, R.style.CustomDialog);
        loadingDialog.show();
    }

    public final void dismissLoadingDialog() {
        // Safe to call twice, since the field is cleared after the first dismiss.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onAdEcpm(GMAdEcpmInfo adEcpmInfo) {
        super.onAdEcpm(adEcpmInfo);
        Logger.log("BaseAdActivity", "doDoubleReward fraTag = " + fraTag);
        // Kept only until the next onRewardAdClose.
        this.adEcpmInfo = adEcpmInfo;
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        // Closes the loading dialog that onConfirm opened once the ad is on screen.
        dismissLoadingDialog();
    }

    @Override
    public void onAdLoadFail() {
        super.onAdLoadFail();
        // A failed load also closes the loading dialog, so the user is not left waiting.
        dismissLoadingDialog();
    }

    @Override
    public void onRewardAdClose() {
        super.onRewardAdClose();
        try {
            // Marked done before routing, so the flag is set even if a receiver throws.
            setRewardDone(true);
            // fra_0 and fra_task cast by position, which relies on Home at 0 and Task at 2.
            // fra_video posts an empty VideoEvent whatever the ecpm.
            if (fraTag.equals("fra_0")) {
                ((HomeFragment) fragments.get(0)).onDoubleReward(adEcpmInfo == null ? "" : adEcpmInfo.getPreEcpm());
            }else if (fraTag.equals("fra_task")){
                ((TaskFragment) fragments.get(2)).reportVideoWatched(adEcpmInfo == null ? "" : adEcpmInfo.getPreEcpm());
            } else if (fraTag.equals("point")) {
                // The point view accepts an empty string when no ecpm was received, as the fra_0
                // and fra_task receivers do.
                if (adEcpmInfo == null){
                    pointView.onDoubleReward("");
                }else {
                    pointView.onDoubleReward(adEcpmInfo.getPreEcpm());
                }
            } else if (fraTag.equals("fra_video")) {
                EventBus.getDefault().post(new VideoEvent(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so that neither a thrown exception nor an unmatched fraTag leaves
            // an old ecpm for the next reward.
            if (adEcpmInfo != null) {
                adEcpmInfo = null;
            }
        }
    }

    public final void showPoint(MTaskBall taskBall) {
        // A null ball shows nothing, which is where requestPointData ends for a pointType without
        // a cache.
        if (taskBall == null) return;
        try {
            fraTag = "point";
            if (pointView != null) {
                // An existing view is removed first, so at most one point view is attached at a
                // time.
                dismissPoint();
            }
            Log.d(TAG, "showPoint2");
            pointView = new NewsPointView(this);
            // 65 by 110 dp, centred vertically on the right edge with a 20 dp margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(this, 65.0F), DensityUtils.dpToPx(this, 110.0F));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DensityUtils.dpToPx(this, 20.0F);
            pointView.setLayoutParams(params);
            pointView.setListener(new NewsPointView.Listener() {
                @Override
                public void onClose() {
                    // Closing the point view opens the reward dialog.
                    onRedPacketClick();
                }

                @Override
                public void onBallClicked(MTaskBall taskBall) {
                    // The ball is stored under the pointType in effect when the callback runs.
                    if (pointType == 1) {
                        typeOneBall = taskBall;
                    }
                    if (pointType == 2) {
                        typeTwoBall = taskBall;
                    }
                    if (pointType == 3) {
                        typeThreeBall = taskBall;
                    }
                }

                @Override
                public void onBallUpdated(MTaskBall taskBall) {
                    if (pointType == 1) {
                        typeOneBall = taskBall;
                    }
                    if (pointType == 2) {
                        typeTwoBall = taskBall;
                    }
                    if (pointType == 3) {
                        typeThreeBall = taskBall;
                    }
                }
            });
            ViewGroup rootView = pointType == 3 ? findViewById(android.R.id.content) : AppActivity.getActivity().findViewById(android.R.id.content);
            RelativeLayout ll_content = (RelativeLayout) rootView.getChildAt(0);
            ll_content.addView(pointView);
            // Bound after being attached, with the pointType in effect at that point.
            pointView.bind(pointType, taskBall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissPoint() {
        Log.d(TAG, "dismissPoint2");
        if (pointView != null) {
            try {
                // Released before removal; the finally block below clears the reference even if
                // removal throws.
                pointView.release();
                if (pointType == 3) {
                    ViewGroup rootView = findViewById(android.R.id.content);
                    RelativeLayout ll_content = (RelativeLayout) rootView.getChildAt(0);
                    ll_content.removeView(pointView);
                } else {
                    // When there is no current AppActivity, removal is skipped but the reference
                    // is still dropped.
                    if (AppActivity.getActivity() != null) {
                        ViewGroup rootView_p = AppActivity.getActivity().findViewById(android.R.id.content);
                        RelativeLayout ll_content_p = (RelativeLayout) rootView_p.getChildAt(0);
                        ll_content_p.removeView(pointView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                pointView = null;
            }

            fraTag = "";
        }
    }

    public final void requestPointData() {
        // A cached ball for the current type is shown at once without a request.
        if (getCurrentBall() != null) {
            showPoint(getCurrentBall());
            return;
        }
        ApiService taskBallService = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(taskBallService.getTaskBall(getRequestBody(new CTaskBall(pointType, ""))), new ApiCallback<BaseResultBean<MTaskBall>>() {
            @Override
            public void onResult(BaseResultBean<MTaskBall> result) {
                if (result.doesSuccess()) {
                    Logger.log(TAG, "getTaskFloatBall 成功");
                    // Stored under the pointType in effect when the response arrives, then shown
                    // from the cache.
                    if (pointType == 1) {
                        typeOneBall = result.getData();
                    }else if (pointType == 2) {
                        typeTwoBall = result.getData();
                    }else if (pointType == 3) {
                        typeThreeBall = result.getData();
                    }

                    showPoint(getCurrentBall());

                } else {
                    // A failed response only logs, so no point view appears.
                    Logger.log(TAG, "getTaskFloatBall 失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.log(TAG, "getTaskFloatBall 失败");
            }
        });
    }

    public final void removeTopLayout() {
        // Does nothing when no top view is attached.
        if (topView != null) {
            ViewGroup rootView = findViewById(android.R.id.content);
            RelativeLayout ll_content = (RelativeLayout) rootView.getChildAt(0);
            ll_content.removeView(topView);
            topView = null;
        }
    }

    public final boolean isSameDay() {
        Calendar calendar = Calendar.getInstance();
        // The year and the day of the year are compared with the saved day, so the same day
        // number of another month or year is another day.
        int currentDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        int savedDay = DateUtils.getSavedDay();
        return currentDay == savedDay;
    }

    public final void getBaseConfig(){
        ApiService baseConfigService = ApiClient.getInstance().create(ApiService.class);
        // Saves the config into UserSession on success; failure only logs and keeps the earlier
        // config.
        ApiClient.getInstance().subscribe(baseConfigService.getBaseConfig(getRequestBody(new BaseBean<>())),
                new ApiCallback<BaseResultBean<MBaseConfig>>(false) {
            @Override
            public void onResult(BaseResultBean<MBaseConfig> baseResultBean) {
                if (baseResultBean.doesSuccess()){
                    Logger.log(TAG, "getBaseConfig 成功");
                    UserSession.getInstance().setConfig(baseResultBean.getData());
                }else {
                    Logger.log(TAG, "getBaseConfig 失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.log(TAG, "getBaseConfig 失败");
            }
        });
    }


}
