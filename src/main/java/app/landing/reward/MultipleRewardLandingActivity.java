/*
 * Drives a multi-step reward ad landing page: a three-step tracker (download and install, act
 * inside the installed app, collect the reward) whose checks, texts, tips bubble and action button
 * are redrawn by updateStep from currentStep and the server guide list. Download callbacks from
 * the parent activity feed the progress ring and button. The first progress callback, or an H5
 * action click, runs a one-off scroll animation that collapses the header through syncScroll and
 * applyTransition. Experience check results roll the remaining seconds and shake the progress
 * dialog. bindViews must run before anything else, since every view field starts null.
 */
package app.landing.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.api.Analytics;
import app.animation.ViewAnimations;
import app.dialog.ExperienceGuideDialog;
import app.dialog.ExperienceWaitCallback;
import app.dialog.GuideAnimatorUpdateListener;
import app.dialog.GuideProgressDialog;
import app.dialog.InstallGuideDialog;
import app.dialog.QuitConfirmDialog;
import app.dialog.RewardPopupDialog;
import app.util.AppNameUtil;
import app.util.ClickListener;
import app.util.ImageLoader;
import app.util.KeywordHighlightUtil;
import app.util.NumberFormatUtil;
import app.lormetec.MaskDrawableHelper;
import lib.app.core.common.util.ToastUtil;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.xlx.speech.voicereadsdk.ui.widget.CircularProgressView;
import com.xlx.speech.voicereadsdk.ui.widget.CountDownCloseImg;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceGlitterImage;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;
import com.xlx.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 多次激励广告页基类
 */
public abstract class MultipleRewardLandingActivity extends ExperienceAdActivity {

    /**
     * Its canClose flag gates showQuitDialog, and updateRewardDialog starts its countdown from the
     * page's delay seconds.
     */
    public CountDownCloseImg closeImage;
    /**
     * Fades out as the header collapses and fades back in after a reward count finishes while
     * unscrolled; showRewardState cancels and clears its glitter animator.
     */
    public XlxVoiceGlitterImage nextImage;

    /**
     * 作用时长、积分奖励
     */
    public XlxVoiceRewardView rewardView;
    /**
     * Shows the plain ad name while unscrolled and a bracketed red-packet title once collapsed;
     * applyTransition moves it beside the shrunken icon.
     */
    public TextView appName;
    /**
     * Rebuilt with one inflated tag view per advert tag on each page update, and faded out as the
     * scroll progresses.
     */
    public ViewGroup tagLayout;
    public TextView appIntroduce;

    /**
     * Scaled and moved by applyTransition around a top-left pivot, with its stroke colour blended
     * along the scroll.
     */
    public XzVoiceRoundImageView iconImage;

    /**
     * Its scrollY being 0 is used throughout as the test for the header not yet being collapsed.
     */
    public ViewGroup scrollView;

    public TextView stepTitle;

    /**
     * Made visible by showPausedState and hidden again by downloadApp.
     */
    public ImageView pauseImage;

    /**
     * Bounces from bindViews on, is made visible when the page sets btnTipsShow to 1, and is
     * hidden by onClickAction.
     */
    public ImageView gestureImage;

    /**
     * 步骤操作区域
     */
    public ConstraintLayout stepLayout;

    /**
     * 步骤文字列表
     */
    public List<TextView> stepTexts;
    /**
     * 步骤选中框
     */
    public List<? extends View> stepChecks;

    /**
     * 进度操作区域
     */
    public CircularProgressView progressView;

    /**
     * 步骤操作区域背景
     */
    public ViewGroup stepTipsLayout;
    /**
     * 步骤行为按钮
     */
    public TextView stepAction;
    /**
     * 步骤名称
     */
    public TextView stepName;
    /**
     * 步骤描述
     */
    public TextView stepDesc;

    /**
     * 步骤背景列表
     */
    public final List<Integer> stepBackgrounds = Arrays.asList(
            R.drawable.xlx_voice_landing_multiple_reward_step_tips1,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips2,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips3);
    /**
     * 当前进行到第几步，0：下载安装，1：下载后，2：奖励获取
     */
    public int currentStep;

    /**
     * 下载按钮
     */
    public TextView downloadButton;
    /**
     * 下载任务提示
     */
    public TextView downloadHint;

    /**
     * Limits the landing_page_view analytics event to one report per activity, even though
     * updateRewardDialog can run many times.
     */
    public boolean reportedOnce = false;

    /**
     * 收到下载完成的广播接收器
     */
    public DownloadCompleteReceiver downloadReceiver;

    /**
     * Used by applyTransition to blend the icon stroke from red to white along the scroll
     * percentage.
     */
    public ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    /**
     * 展开滚动动画
     */
    public ValueAnimator scrollAnimator;

    /**
     * Main-thread handler that delays the reward popup's fly-out by two seconds.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 安装引导弹窗
     */
    public InstallGuideDialog installDialog;

    /**
     * Set while onDownloadSuccess shows the install guide instead of installing. A second success
     * callback in that state therefore installs directly, and every path that installs clears it.
     */
    public boolean waitingForDownload;

    /**
     * Matches the whole, possibly multi-line text and captures in group 2 the first run of digits
     * followed directly by 秒. For example, '1.打开并体验30秒' yields '30', because the lazy prefix stops
     * at the earliest place where digits plus 秒 match.
     */
    public Pattern secondsPattern = Pattern.compile("^(.|\\n)*?(\\d+)秒(.|\\n)*$");

    /**
     * 获取当前滚动能滚动的最大值
     */
    public abstract int getScrollRange();

    /**
     * 根据滑动百分进行动画效果变换
     *
     * @param percent
     */
    public void applyTransition(float percent) {
        // At percent 0 every view sits at its layout place. At 1 the icon is scaled to 47% and
        // moved so that icon, gap and name are centred across scrollView; tags and the next icon
        // become invisible and the step area opaque. Each offset is multiplied by percent, so
        // values in between move linearly.
        XzVoiceRoundImageView imageView = iconImage;
        // 缩小速度
        float scalePercent = 1 - 0.53f * percent;
        // Width after scaling; for example, a 100px icon at percent 1 becomes 47px.
        float newWidth = imageView.getWidth() * scalePercent;
        int paddingDp12 = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12);
        // Left edge that centres the group of icon, 12dp gap and name inside scrollView. For
        // example, a width of 1000 with icon 47, name 300 and gap 36 gives (1000-47-300-36)/2 =
        // 308.5.
        float dstX = (scrollView.getWidth() - newWidth - appName.getWidth() - paddingDp12) / 2;
        // Lifts the icon by up to 5dp at full collapse.
        float dstY = -percent * getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_5);

        // A top-left pivot makes scaling shrink toward the origin, so the translation alone
        // decides where the top-left corner ends up.
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        imageView.setTranslationY(dstY);
        // Translations are relative to the layout position, hence the getLeft subtraction; scaling
        // by percent moves the icon linearly from 0 to the target.
        imageView.setTranslationX((dstX - imageView.getLeft()) * percent);
        imageView.setScaleX(scalePercent);
        imageView.setScaleY(scalePercent);
        imageView.setStrokeColor((int) colorEvaluator.evaluate(percent, Color.parseColor("#C6032A"), Color.WHITE));

        float newHeight = imageView.getHeight() * scalePercent;
        // Places the name's left edge just after the scaled icon and the 12dp gap.
        appName.setTranslationX((dstX + newWidth + paddingDp12 - appName.getLeft()) * percent);
        // Vertically centres the name against the scaled icon's new top and height.
        appName.setTranslationY((dstY + imageView.getTop() + ((newHeight - appName.getHeight()) / 2) - appName.getTop()) * percent);
        tagLayout.setAlpha(1 - percent);
        stepLayout.setAlpha(percent);
        nextImage.setAlpha(1 - percent);
    }

    /**
     * 设置步骤条目信息
     *
     * @param step 当前正在进行的步骤
     */
    public void updateStep(int step) {
        // Steps 0 to 2 are the three stages. Step 3, set by showRewardState after a reward, checks
        // all boxes, hides the action and reuses the third step's text and background.
        currentStep = step;

        // 步骤选中框状态以及文字状态
        for (int i = 0; i < stepChecks.size(); i++) {
            Checkable check = (Checkable) stepChecks.get(i);
            // i:0 1 2 表示第 1 2 3 步骤
            // step:0 1 2 表示当前正在进行的步骤
            // 因此如果当前进行步骤大于序号，则该步骤应该被选中
            check.setChecked(step > i);
            // Texts are only ever turned yellow here, never reset, so a highlighted step stays
            // highlighted on later calls.
            if (step > i) {
                stepTexts.get(i).setTextColor(Color.parseColor("#FFE034"));
            }
        }
        // 第二个步骤 选中框只显示边框颜色（以示区别）
        stepChecks.get(1).setSelected(step == 1);

        // 底部操作按钮
        switch (step) {
            case 1: // 下载后，则显示去注册
                setActionVisible(true);
                // 设置不同的行为
                stepAction.setText(adData.isScreenshotTask() ? "去截图" : "去注册体验");
                break;

            // Step 0 has three outcomes. H5 download pages show an open-page action and highlight
            // the first step. A finished APK download shows the install action. Otherwise the case
            // falls through to default and hides the action.
            case 0:
                if (adData.isH5Download()) {
                    setActionVisible(true);
                    // Uses the server's open-button label when an H5 config exists, otherwise a
                    // fixed label.
                    stepAction.setText(experienceInfo != null && experienceInfo.getDownloadH5Config() != null ? experienceInfo.getDownloadH5Config().getBtnOpen() : "打开页面下载安装");
                    stepChecks.get(0).setSelected(true);
                    stepTexts.get(0).setTextColor(Color.parseColor("#FFE034"));
                    break;
                }

                if (downloadManager.isDownloaded()) {
                    setActionVisible(true);
                    stepAction.setText("去安装"); // 安装
                    break;
                }
                // 继续走
            default:
                setActionVisible(false);
                break;
        }

        // 文案内容
        int stepInx = Math.min(2, step);
        // This local experienceInfo shadows the field and comes from getExperienceInfo.
        ExperienceAdvertPageInfo experienceInfo = getExperienceInfo();
        // stepInx clamps step to 2, so step 3 reuses guide entry 2 and the third background. The
        // name and description are only replaced when guideList has an entry at that index;
        // otherwise the previous text stays.
        if (experienceInfo != null && stepInx < experienceInfo.getGuideList().size()) {
            ExperienceAdvertPageInfo.GuideListDTO guideListDTO = experienceInfo.getGuideList().get(stepInx);
            stepDesc.setText(buildGuideText(guideListDTO.getContent(), guideListDTO.getGuideTip()));
            stepName.setText(guideListDTO.getStepName());
        }

        // 背景区域
        stepTipsLayout.setBackgroundResource(stepBackgrounds.get(stepInx));
        // The middle tips background (stepInx 1) gets an orange name and dark description; the
        // other two use white text.
        stepName.setTextColor(Color.parseColor(stepInx == 1 ? "#FF7800" : "#FFFFFF"));
        stepDesc.setTextColor(Color.parseColor(stepInx == 1 ? "#333333" : "#FFFFFF"));

        // 重新设置背景区域的布局大小
        ConstraintSet constraintSet = new ConstraintSet();
        // Starts from the layout's current constraints, so only the tips bubble and its image are
        // changed.
        constraintSet.clone(stepLayout);
        // Both horizontal anchors are cleared before reconnecting, so an anchor from an earlier
        // step never lingers.
        constraintSet.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.START);
        constraintSet.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.END);

        // stepInx 0 pins only the start to the first check, 2 pins only the end to the third
        // check, and 1 pins both, stretching the bubble across all three steps.
        if (stepInx == 0 || stepInx == 1) {
            constraintSet.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.START,
                    R.id.xlx_voice_cb_step1, ConstraintSet.START);
        }
        if (stepInx == 1 || stepInx == 2) {
            constraintSet.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.END,
                    R.id.xlx_voice_cb_step3, ConstraintSet.END);
        }

        constraintSet.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.START);
        constraintSet.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.END);

        // 图片位置
        if (stepInx == 0 || stepInx == 1) {
            // For stepInx 0 and 1 the image sits 6dp after the bubble's end; for stepInx 2 it sits
            // 6dp before the bubble's start.
            constraintSet.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.START, R.id.xlx_voice_layout_step_tips, ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        } else {
            constraintSet.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.END, R.id.xlx_voice_layout_step_tips, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        }

        // The edited constraints reach stepLayout only through applyTo.
        constraintSet.applyTo(stepLayout);
    }

    /**
     * 打开应用和同步滚动时，界面具体呈现状态
     */
    public void showRewardState() {
        // Runs at the start of startScrollAnimation. It assigns currentStep without redrawing the
        // step views, and leaves currentStep unchanged when none of the three conditions holds.
        downloadHint.setVisibility(View.GONE);
        stepLayout.setVisibility(View.VISIBLE);
        appName.setText("【" + adData.getAdName() + "】的语音红包");
        // 停止闪光动画
        ValueAnimator glitterAnimator = nextImage.glitterAnimator;
        // Once the animator is cleared, later calls skip the cancel.
        if (glitterAnimator != null) {
            glitterAnimator.cancel();
            nextImage.glitterAnimator = null;
        }
        if (isRewarded) { // 已经激励完成状态
            currentStep = 3;
        } else if (downloadManager.isInstalled()) {
            currentStep = 1;
        } else if (downloadManager.isDownloaded()) {
            currentStep = 0; // 下载完成，修改为第一步
            progressView.setProgress(100);
            stepTexts.get(0).setTextColor(Color.parseColor("#FFE034"));
        }
    }

    /**
     * The tips bubble becomes clickable together with the action text, so it only reacts while an
     * action is shown.
     */
    public void setActionVisible(boolean visible) {
        stepAction.setVisibility(visible ? View.VISIBLE : View.GONE);
        stepTipsLayout.setEnabled(visible);
    }

    /**
     * While the reward fly-out is running, rewardView is shifted up by the same amount so it stays
     * aligned with the scrolled content; otherwise it is left alone.
     */
    public void syncScroll(int scrolledY) {
        Animator flyAnimator = rewardView.flyAnimator;
        if (flyAnimator != null && flyAnimator.isRunning()) {
            rewardView.setTranslationY(-scrolledY);
        }
        scrollView.setScrollY(scrolledY);
    }

    public abstract QuitConfirmDialog createQuitDialog();

    /**
     * 显示奖励弹窗
     *
     * @param tv
     * @param reward
     */
    public RewardPopupDialog showRewardDialog(TextView tv, final AdReward reward) {
        // Hides the next and hand icons and readies downloadHint at zero scale before the popup
        // appears. tv is reset to 0 so the count-up after the fly animation starts from zero.
        nextImage.setAlpha(0f);
        gestureImage.setAlpha(0f);
        downloadHint.setScaleY(0f);
        downloadHint.setScaleX(0f);
        downloadHint.setVisibility(View.VISIBLE);
        // 提前重置信息
        tv.setText(String.valueOf(0));

        final RewardPopupDialog rewardPopupDialog = new RewardPopupDialog(this);
        String rewardTvText = reward.getRewardInfo();
        rewardPopupDialog.rewardText.setText(rewardTvText);

        // 奖励信息从进度块处飞出时，逐渐让奖励积分进行累加到进度条
        rewardView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateNumber(tv, reward.getRewardCount());
            }
        });

        // The popup is shown at once below. After 2 seconds the reward flies from the popup's
        // content toward tv and the popup closes; the listener above then starts the count-up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardView.playFlyAnimation(rewardPopupDialog.contentView, tv);
                rewardPopupDialog.dismiss();
            }
        }, 2000);

        rewardPopupDialog.show();
        return rewardPopupDialog;
    }

    /**
     * Rolls tv from 0 to rewardAmount over 800 ms.
     */
    public ValueAnimator animateNumber(final TextView tv, float rewardAmount) {
        // 取奖励的小数点位数
        DecimalFormat decimalFormat = NumberFormatUtil.decimalFormat;
        // True when the amount has no fraction. For example, 5.0f gives 5 - 5.0 = 0, so whole
        // numbers are shown each frame; 2.5f gives a non-zero difference, so frames go through
        // NumberFormatUtil.format.
        final boolean isIntegerReward = (float) ((int) rewardAmount) - rewardAmount == 0;

        // 累加数字，累加过程以小数形式呈现
        ValueAnimator animator = ValueAnimator.ofFloat(0, rewardAmount);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String decimal = animation.getAnimatedValue().toString();
                // The animated Float's string is parsed into BigDecimal; for integer rewards
                // intValue truncates, so 4.9 shows as 4.
                BigDecimal big = new BigDecimal(decimal);
                // 如果为 0.00，则当作整数类型来使用
                String showValue = isIntegerReward ? String.valueOf(big.intValue()) : NumberFormatUtil.format(big.floatValue());
                tv.setText(showValue);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The next icon only fades back in while the header is not collapsed;
                // GuideAnimatorEndListener gets this activity for the end of that fade.
                if (scrollView.getScrollY() == 0) {
                    // 显示下一步呼吸图标
                    nextImage.animate()
                            .alpha(1f)
                            .setDuration(800)
                            .setListener(new GuideAnimatorEndListener(MultipleRewardLandingActivity.this))
                            .start();
                }

            }
        });
        animator.start();
        return animator;
    }

    /**
     * Appends the tip on its own line when it is non-empty, then turns every newline into <br/> so
     * line breaks survive HTML parsing. Markup already in content, such as the <u> added by
     * onExperienceChecked, is kept.
     */
    public CharSequence buildGuideText(String content, String guideTip) {
        StringBuilder textBuilder = new StringBuilder(content);
        if (!TextUtils.isEmpty(guideTip)) {
            textBuilder.append("\n").append(guideTip);
        }
        return Html.fromHtml(textBuilder.toString().replace("\n", "<br/>"));
    }

    /**
     * Shows the install guide instead of installing when the page gives a non-negative wait, the
     * guide is not already showing, no guide is pending and the activity is resumed. In every
     * other case it clears the pending flag and installs the APK. For example, a wait of -1
     * installs at once; a wait of 0 while resumed shows the guide first.
     */
    @Override
    public void onDownloadSuccess() {
        // 是否展示 openWait 弹窗引导用户去操作安装程序。
        if (experienceInfo != null && experienceInfo.getDownloadCompleteWaitSecond() > -1) {
            if ((installDialog == null || !installDialog.isShowing())
                    && !waitingForDownload && resumed) {
                waitingForDownload = true;
                InstallGuideDialog openDialog = getInstallDialog();
                experienceInfo.getDownloadCompleteWaitSecond();
                openDialog.showInstallGuide();
                return;
            }
        }
        waitingForDownload = false;
        downloadManager.installApk(this, true);
    }

    @Override
    public void onDownloadProgress(int percent) {
        // 更新进度小弧形条
        progressView.setProgress(percent);
        // Any progress marks the first step's text as started.
        stepTexts.get(0).setTextColor(Color.parseColor("#FFE034"));

        // 开始下载滚动动画
        if (scrollAnimator == null && scrollView.getScrollY() == 0) {
            // scrollAnimator stays non-null after its first run, so the collapse plays at most
            // once per activity, and only from the unscrolled state.
            startScrollAnimation();
        }
        // 按钮进行动画显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The button's progress mask is only applied on API 23 and later; older versions
            // update the text alone.
            MaskDrawableHelper.setMaskPercent(downloadButton, percent);
        }
        // %% prints a literal percent sign; for example, 42 gives 正在加速下载中…（42%）.
        downloadButton.setText(String.format("正在加速下载中…（%d%%）", percent));
    }

    @Override
    public void onDownloadComplete() {
        progressView.setProgress(100);
        updateStep(0); // 显示第一步的图标为选中框
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MaskDrawableHelper.removeMask(downloadButton);
        }
        // Without page info, the button keeps whatever text it already had.
        if (experienceInfo != null) {
            downloadButton.setText(getButtonText(experienceInfo));
        }
    }

    public abstract String getButtonText(ExperienceAdvertPageInfo pageInfo);

    /**
     * When installed, the button takes the subclass's text; when not installed, it takes the H5
     * config's button label when present, else a fixed opening label.
     */
    @Override
    public void onDownloadStateChecked(boolean installed) {
        if (installed) {
            if (experienceInfo != null) {
                downloadButton.setText(getButtonText(experienceInfo));
            }
        } else {
            downloadButton.setText(experienceInfo != null && experienceInfo.getDownloadH5Config() != null ?
                    experienceInfo.getDownloadH5Config().getBtn() : "正在打开中...");
        }
    }

    @Override
    public void downloadApp() {
        // The parent starts the download first, then the paused look set by showPausedState is
        // undone.
        super.downloadApp();
        // 重置暂停状态
        pauseImage.setVisibility(View.GONE);
        progressView.setAlpha(1f);
    }

    @Override
    public void onPrepareExperience(String triggerType) {
        // 开始体验任务，显示体验引导
        if (experienceInfo == null || experienceInfo.getDisableExperienceGuideDialog() == 0) {
            // The guide dialog opens unless the page sets the disable flag to non-zero; with no
            // page info it opens as well.
            handleDownloadClick();
        }
        String showTips = experienceInfo != null ? experienceInfo.getPrepareExperienceTips() : "${appName}提醒您：请返回${appName}继续下一步哦！";
        // Every ${appName} placeholder is replaced with this app's name before the toast.
        showTips = showTips.replace("${appName}", AppNameUtil.getAppName(this));
        ToastUtil.show(showTips);
        updateStep(1);
    }

    @SuppressLint("DefaultLocale")
    public ExperienceGuideDialog createExperienceDialog() {
        // Used by showQuitDialog once the app is installed. It fills the text with the remaining
        // seconds last stored by updateGuideText and the current reward.
        ExperienceGuideDialog dialog = new ExperienceGuideDialog(this);
        dialog.tipText.setText(Html.fromHtml(String.format("只需再体验<font color='#FF295B'>%d秒</font>即可获得<font color='#FF295B'>%s</font>",
                surplusNeedSeconds,
                getCurrentReward().getRewardInfo())));
        dialog.confirmText.setText(String.format("去领%s", getCurrentReward().getRewardInfo()));
        return dialog;
    }

    @Override
    public void onExperienceChecked(ExperienceCheckResult result) {
        // Two independent parts: the first rewrites the step-2 description to roll the remaining
        // seconds, and the second shows and shakes the progress dialog. Exceptions in the first
        // part are only printed, so the dialog still updates.
        try {
            if (experienceInfo != null && result != null) {
                // Always reads guide entry 1, the second step's text.
                final ExperienceAdvertPageInfo.GuideListDTO guideListDTO = experienceInfo.getGuideList().get(1);
                String guideDesc = guideListDTO.getContent();
                // Inserts 继续 after the first numbering marker; for example, '2.体验30秒' becomes
                // '2.继续体验30秒'.
                guideDesc = guideDesc.replaceFirst("(\\d+\\.|、)", "$1继续");
                Matcher matcher = secondsPattern.matcher(guideDesc);
                if (matcher.matches()) {
                    String needTimeString = matcher.group(2);
                    // The number is swapped for an underlined %s slot, so each animation frame can
                    // format in the current value.
                    guideDesc = guideDesc.replaceFirst(needTimeString, "<u>%s</u>");
                    String finalGuideDesc = guideDesc;
                    // A surplusNeedSeconds of -1 means no countdown has been shown yet, so the roll
                    // starts from the number written in the guide text. Otherwise it continues
                    // from the last value shown and ends at the seconds still needed.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(surplusNeedSeconds == -1 ? Integer.parseInt(needTimeString) : surplusNeedSeconds, result.getNeedSecond());
                    valueAnimator.addUpdateListener(animation -> updateGuideText(finalGuideDesc, guideListDTO, animation));
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the same disable flag as onPrepareExperience, and marks the dialog as past its
        // pre-experience stage.
        if (experienceInfo == null || experienceInfo.getDisableExperienceGuideDialog() == 0) {
            GuideProgressDialog rewardDialog = getRewardDialog();
            rewardDialog.beforeExperience = false;
            if (!rewardDialog.isShowing()) {
                rewardDialog.show();
            }
            if (rewardDialog.pageInfo != null) {
                AnimatorSet shakeAnimator = rewardDialog.shakeAnimator;
                // A shake still running is cancelled before a new sequence replaces it on the
                // dialog.
                if (shakeAnimator != null && shakeAnimator.isRunning()) {
                    rewardDialog.shakeAnimator.cancel();
                }
                // 剩余时间较少时只抖动秒数，否则依次抖动提示和秒数
                List<? extends View> shakeViews;
                // With a null result, the dialog's own needSeconds decides. For example, with a
                // threshold of 10, 6 seconds left shakes only secondsView, while 25 seconds shakes
                // tipView and then secondsView.
                if ((result == null ? rewardDialog.needSeconds : result.getNeedSecond())
                        < rewardDialog.pageInfo.getExperienceGuide().getFailureAnimationModifySeconds()) {
                    shakeViews = Collections.singletonList(rewardDialog.secondsView);
                } else {
                    shakeViews = Arrays.asList(new View[]{rewardDialog.tipView, rewardDialog.secondsView});
                }
                // The shakes play one after another. Each oscillates translationX around 0 by up
                // to 10px, in two full cycles over 1 second.
                ArrayList<Animator> animators = new ArrayList<>(shakeViews.size());
                for (int i = 0; i < shakeViews.size(); i++) {
                    Animator animator = ObjectAnimator.ofFloat(shakeViews.get(i), "translationX", 0f, 10f);
                    animator.setInterpolator(new CycleInterpolator(2f));
                    animator.setDuration(1000);
                    // Only the last shake, and only when a result exists, also rolls needSeconds
                    // from its old value to the new one.
                    if (i == shakeViews.size() - 1 && result != null) {
                        // 最后一个抖动同时滚动秒数
                        ValueAnimator secondsAnimator = ValueAnimator.ofInt(rewardDialog.needSeconds, result.getNeedSecond());
                        // The roll takes 100 ms per second of change, capped at 1.6 seconds; for
                        // example, 30 to 22 takes 800 ms and 60 to 20 takes 1600 ms.
                        secondsAnimator.setDuration(Math.min(Math.abs(rewardDialog.needSeconds - result.getNeedSecond()), 16) * 100L);
                        secondsAnimator.addUpdateListener(new GuideAnimatorUpdateListener(rewardDialog));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animator, secondsAnimator);
                        // The combined pair takes the plain shake's place in the sequence.
                        animator = animatorSet;
                    }
                    animators.add(animator);
                }
                rewardDialog.shakeAnimator = new AnimatorSet();
                rewardDialog.shakeAnimator.playSequentially(animators);
                rewardDialog.shakeAnimator.start();
            }
        }
    }

    /**
     * Stores each frame's value in surplusNeedSeconds, which createExperienceDialog and the next
     * onExperienceChecked read. It then redraws stepDesc with that value in the underlined slot,
     * plus the guide tip.
     */
    private void updateGuideText(String finalGuideDesc, ExperienceAdvertPageInfo.GuideListDTO guideListDTO, ValueAnimator animation) {
        this.surplusNeedSeconds = (int) animation.getAnimatedValue();
        CharSequence guideText = buildGuideText(String.format(finalGuideDesc, surplusNeedSeconds), guideListDTO.getGuideTip());
        stepDesc.setText(guideText);
    }

    @Override
    @CallSuper
    public void updateRewardDialog(ExperienceAdvertPageInfo pageInfo) {
        // Refreshes the whole page from new page info and may run repeatedly, which is why tags
        // are rebuilt from scratch and the analytics event is guarded by reportedOnce.
        if (guideDialog != null) {
            guideDialog.bind(pageInfo, getCurrentReward());
        }
        downloadButton.setText(getButtonText(pageInfo));

        if (adData.isExperience() && !reportedOnce) {
            reportedOnce = true;

            // 进入落地页
            Map<String, Object> variableMap = new HashMap<>();
            variableMap.put("ad_name", pageInfo.getAdName());
            variableMap.put("type", pageInfo.getPageMode());
            variableMap.put("landing_type", 0);
            Analytics.track("landing_page_view", variableMap);
        }

        // 是否显示小手引导
        if (pageInfo.getBtnTipsShow() == 1) {
            // 播放小手动画
            gestureImage.setVisibility(View.VISIBLE);
        } else {
            // 播放下载按钮进行跳动
            startButtonPulse();
        }

        // 广告主logo
        ImageLoader.getInstance().loadImage(this, pageInfo.getSponsorLogo(), iconImage);
        // The title matches showRewardState: the plain name while unscrolled, the bracketed title
        // once collapsed.
        appName.setText(scrollView.getScrollY() == 0 ? pageInfo.getAdName() : "【" + pageInfo.getAdName() + "】的语音红包");
        appIntroduce.setText(pageInfo.getAdIntroduce());
        closeImage.startCountDown(pageInfo.getDelaySeconds(), true, false, "");

        // Replaces ${rewardName} with the current reward in yellow before the HTML is parsed.
        stepTitle.setText(Html.fromHtml(pageInfo.getGuideTip()
                .replace("${rewardName}", "<font color='#FFE034'>" + getCurrentReward().getRewardInfo() + "</font>")));
        // The loop is bounded by both lists, so extra step views or extra guide entries are
        // ignored.
        for (int i = 0; i < stepTexts.size() && i < pageInfo.getGuideList().size(); i++) {
            TextView textView = stepTexts.get(i);
            ExperienceAdvertPageInfo.GuideListDTO guideListDTO = pageInfo.getGuideList().get(i);
            textView.setText(guideListDTO.getTitle());
        }

        // 添加标签
        tagLayout.removeAllViews();
        // Old tags are removed just before this loop, so repeated updates never duplicate them.
        for (String labelName : pageInfo.getAdvertTags()) {
            View tagView = getLayoutInflater().inflate(R.layout.xlx_voice_item_landing_multiple_reward_tag, tagLayout, false);
            ((TextView) tagView.findViewById(R.id.xlx_voice_tv_tag_name)).setText(labelName);
            tagLayout.addView(tagView);
        }

        // Redraws the tracker for the current step now that the guide texts are present.
        updateStep(currentStep);
        try {
            KeywordHighlightUtil.highlight(
                    downloadHint, adData.getDownloadTipsText(),
                    adData.getDownloadTipsTextKeyWords(),
                    "#FFE556");
        } catch (Throwable throwable) {
            // If highlighting throws for any reason, a fixed HTML hint is shown instead.
            downloadHint.setText(Html.fromHtml("点我<font color='#FFE556'>领奖励</font>"));
        }
    }

    @CallSuper
    public void bindViews() {
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        appName = findViewById(R.id.xlx_voice_tv_app_name);
        appIntroduce = findViewById(R.id.xlx_voice_tv_app_introduce);
        stepTitle = findViewById(R.id.xlx_voice_tv_step_title);
        ImageView stepTipsImage = findViewById(R.id.xlx_voice_iv_step_tips);
        rewardView = findViewById(R.id.xlx_voice_reward_view);
        closeImage = findViewById(R.id.xlx_voice_icon_back);
        scrollView = findViewById(R.id.xlx_voice_scroll_view);
        iconImage = findViewById(R.id.xlx_voice_iv_icon);
        pauseImage = findViewById(R.id.xlx_voice_iv_pause);

        stepTexts = Arrays.asList(findViewById(R.id.xlx_voice_tv_step1), findViewById(R.id.xlx_voice_tv_step2), findViewById(R.id.xlx_voice_tv_step3));
        progressView = findViewById(R.id.xlx_voice_progress);
        // INVISIBLE keeps the ring's space in the layout for H5 download pages while hiding it.
        progressView.setVisibility(adData.isH5Download() ? View.INVISIBLE : View.VISIBLE);
        CheckedTextView stepSelectImage1 = findViewById(R.id.xlx_voice_cb_step1);
        // The order of stepChecks matches stepTexts and the step indices used by updateStep.
        stepChecks = Arrays.asList(stepSelectImage1, findViewById(R.id.xlx_voice_cb_step2), findViewById(R.id.xlx_voice_cb_step3));

        stepLayout = findViewById(R.id.xlx_voice_layout_step);
        stepTipsLayout = findViewById(R.id.xlx_voice_layout_step_tips);
        stepAction = findViewById(R.id.xlx_voice_tv_step_action);
        // Starts disabled; setActionVisible enables it whenever an action is shown.
        stepTipsLayout.setEnabled(false);
        stepTipsLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Screenshot tasks with the app installed go to the upload page; every other case
                // runs the shared action.
                if (adData.isScreenshotTask() && downloadManager.isInstalled()) {
                    openUploadActivity(false);
                } else {
                    onClickAction();
                }
            }
        });

        stepName = findViewById(R.id.xlx_voice_tv_step_name);
        stepDesc = findViewById(R.id.xlx_voice_tv_step_desc);
        downloadButton = findViewById(R.id.xlx_voice_download_button);
        ImageLoader.getInstance().loadBackgroundImage(this, R.drawable.xlx_voice_download_btn_bg, downloadButton);
        nextImage = findViewById(R.id.xlx_voice_iv_next);
        gestureImage = findViewById(R.id.xlx_voice_iv_gesture);
        // 呼吸图标
        ViewAnimations.startBounce(gestureImage);

        // 点击第一步选中框触发下载
        stepSelectImage1.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                startDownloadOrPause(true);
            }
        });

        downloadHint = findViewById(R.id.xlx_voice_tv_download_hint);

        // 添加下载完成广播接收器
        downloadReceiver = new DownloadCompleteReceiver();
        // Listens for the shared download-complete action; onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xlx.speech.download_complete");
        registerReceiver(downloadReceiver, filter);
    }

    /**
     * Creates one install guide dialog on first use and reuses it. Its action closes the dialog
     * only while the download is unfinished, then always runs onClickAction.
     */
    public InstallGuideDialog getInstallDialog() {
        if (installDialog == null) {
            installDialog = new InstallGuideDialog(this, adData.getInstallTips());
            installDialog.onActionListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 下载未完成时关闭弹窗
                    boolean downloaded = downloadManager.isDownloaded();
                    if (!downloaded) {
                        dialog.dismiss();
                    }
                    onClickAction();
                }
            };
        }
        return installDialog;
    }

    /**
     * 展开动画
     */
    public void startScrollAnimation() {
        // showRewardState runs first, so the collapsed content and step are in place before the
        // scroll starts.
        showRewardState();
        // 收起标签和下载提示
        final int scrollRange = getScrollRange();
        // The range is read once. Each frame scrolls to the value and passes value/range to
        // applyTransition; for example, a range of 400 at value 100 gives 0.25.
        scrollAnimator = ValueAnimator.ofInt(0, scrollRange);
        scrollAnimator.setDuration(800);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                syncScroll(value);
                applyTransition(1f * value / scrollRange);
            }
        });
        scrollAnimator.start();
    }

    /**
     * 下载按钮抖动放大缩小动画
     */
    public void startButtonPulse() {
        // The view tag holds the running loop, so a second call does nothing while a tag is set.
        if (downloadButton.getTag() == null) {
            downloadButton.setTag(ViewAnimations.startScaleLoop(downloadButton, 800, 0.95f, 1.05f));
        }
    }

    @Override
    public void onResume() {
        // Reconciles dialogs with install state on return. Installing closes the install guide;
        // otherwise an open experience guide is closed. With no install guide showing, a missing
        // app closes the experience guide and, on non-H5 pages, opens the install guide. An
        // installed app waiting to be checked puts the guide into checking.
        if (installDialog != null && installDialog.isShowing()) {
            // 应用已安装，则关闭安装引导弹窗
            if (downloadManager.isInstalled()) {
                getInstallDialog().dismiss();
            } else if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
        } else if (guideDialog != null && guideDialog.isShowing()) {
            if (!downloadManager.isInstalled()) {
                // 应用未安装，则关闭体验引导弹窗
                guideDialog.dismiss();
                if (!adData.isH5Download()) {
                    // 显示安装引导弹窗
                    getInstallDialog().show();
                }
            } else if (experienceInfo != null && experienceInfo.getBeginExperienceMode() == 0
                    && experienceState == 0) { // 处于等待检测状态
                guideDialog.setChecking(true);
            }
        }

        // Unless already rewarded, the step follows the real state: not installed goes to step 0,
        // with the ring full if downloaded, and installed goes to step 1. updateStep only runs
        // when the step actually changes.
        if (!isRewarded) {
            boolean installed = downloadManager.isInstalled(); // 已安装，则切换到第二步
            boolean downloaded = downloadManager.isDownloaded();  // 下载任务已完成，切换到第一步
            if (!installed && currentStep != 0) {
                updateStep(0);
                if (downloaded) {
                    // 显示进度
                    progressView.setProgress(100);
                }
            } else if (installed && currentStep != 1) {
                updateStep(1);
            }
        }

        // The parent's onResume runs last, after the local state has been reconciled.
        super.onResume();
    }

    @Override
    public void scheduleAutoExperience() {
        // Screenshot tasks never schedule the automatic experience.
        if (!adData.isScreenshotTask()) {
            super.scheduleAutoExperience();
        }
    }

    @Override
    public void onClickAction() {
        super.onClickAction();

        // 隐藏小手
        gestureImage.setVisibility(View.GONE);

        // 展开
        if (adData.isH5Download() && scrollView.getScrollY() == 0) {
            // On H5 pages the collapse is started by an action click while the page is still
            // unscrolled.
            startScrollAnimation();
        }
    }

    @Override
    public void showPausedState() {
        // 显示状态为已暂停
        pauseImage.setVisibility(View.VISIBLE);
        progressView.setAlpha(0.6f);
        // The first of the two leading spaces is covered by the pause icon span over index 0 to 1.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("  暂停下载");
        spannableString.setSpan(new ImageSpan(this, R.drawable.xlx_voice_multiple_reward_pause, ImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        downloadButton.setText(spannableString);
    }

    /**
     * 注册屏幕广播
     */
    @Override
    public void registerScreenReceiver() {
        // 截图任务不监听屏幕状态
        if (!adData.isScreenshotTask()) {
            // 监听屏幕亮灭状态
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenStateReceiver(this);
            registerReceiver(screenReceiver, filter);
        }
    }


    @Override
    public void openDeepLink() {
        // 截图任务打开截图上传页面
        if (adData.isScreenshotTask()) {
            // Screenshot tasks open the upload page and then still run the parent's deep link.
            openUploadActivity(true);
        }

        super.openDeepLink();
    }

    /**
     * Screenshot tasks open the upload page at once if resumed, or queue it in pendingActions
     * otherwise. Other tasks show the progress dialog in its pre-experience, non-checking state.
     */
    public void handleDownloadClick() {
        if (adData.isScreenshotTask()) {
            if (resumed) {
                openUploadActivity(false);
            } else {
                pendingActions.add(() -> openUploadActivity(false));
            }
        } else {
            GuideProgressDialog rewardDialog = getRewardDialog();
            rewardDialog.beforeExperience = true;
            rewardDialog.setChecking(false);
            rewardDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; showQuitDialog does nothing until the close
        // countdown allows it.
        showQuitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep the receiver from being unregistered twice.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void showRewardDialog(int countdownSeconds) {
        // The parent shows its reward first; then the tracker jumps to the third step and the
        // progress dialog closes.
        super.showRewardDialog(countdownSeconds);
        updateStep(2); //奖励已完成，切换到第三步
        getRewardDialog().dismiss();
    }

    /**
     * 倒计时结束后显示退出确认弹窗
     */
    public void showQuitDialog() {
        // Installed non-screenshot tasks get the experience dialog, others the subclass's quit
        // dialog. On confirm, checks run in order: screenshot upload; installed with a positive
        // quit wait shows the progress dialog with its wait countdown; downloaded with a
        // non-negative download wait shows the install guide; otherwise onClickAction runs.
        if (closeImage.canClose) {
            QuitConfirmDialog quitDialog;
            if (downloadManager.isInstalled() && !adData.isScreenshotTask()) {
                quitDialog = createExperienceDialog();
            } else {
                quitDialog = createQuitDialog();
            }
            quitDialog.onConfirmListener = new ClickListener() {
                @Override
                public void onSingleClick(View view) {
                    quitDialog.dismiss();
                    if (adData.isScreenshotTask() && downloadManager.isInstalled()) {
                        openUploadActivity(false);
                    } else {
                        if (experienceInfo != null) {
                            if (downloadManager.isInstalled() && experienceInfo.getQuitToExperienceWaitSecond() > 0) {
                                GuideProgressDialog guideDialog = getRewardDialog();
                                experienceInfo.getQuitToExperienceWaitSecond();
                                guideDialog.waitTipView.setVisibility(View.VISIBLE);
                                guideDialog.show();
                                guideDialog.startWaitCountdown(new ExperienceWaitCallback(guideDialog));
                                return;
                            }
                            if (downloadManager.isDownloaded() && experienceInfo.getDownloadCompleteWaitSecond() > -1) {
                                InstallGuideDialog openDialog = getInstallDialog();
                                experienceInfo.getDownloadCompleteWaitSecond();
                                openDialog.showInstallGuide();
                                return;
                            }
                        }
                        onClickAction();
                    }
                }
            };
            quitDialog.show();
        }
    }

    /**
     * 下载完成，收到广播，显示安装引导弹窗
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到下载完成的广播判断是那个包下载完成
            String action = intent.getAction();
            // Only the shared download-complete action counts, and only when the packageName extra
            // equals this ad's package, compared with TextUtils.equals, which also accepts nulls.
            if (action.equals("com.xlx.speech.download_complete")) {
                String packageName = intent.getStringExtra("packageName");
                String apkPackageName = adData.getPackageName();
                if (TextUtils.equals(packageName, apkPackageName)) {
                    getInstallDialog().showInstallGuide();
                }
            }
        }
    }
}
