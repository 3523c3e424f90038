/*
 * Decides which activity an ad flow opens next, starts it, and carries the ad detail and page
 * state in intent extras. start reads the skip and web-UI flags from the controller's AdConfig,
 * then branches on the page count held in a DefaultPageState. Below 2 it calls startNextPage,
 * which picks a question or slogan activity or falls back to resolveActivityClass. At 2 or more it
 * picks a landing screen from the page config, app info, link task, advert type and mode. The
 * static userClickSkip flag is shared across instances: start sets it, and startNextPage copies it
 * into the intent and then clears it.
 */
package app.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.landing.reward.DefaultPageState;
import app.landing.reward.PageState;
import app.util.PreferenceStore;
import app.web.WebUrlProvider;
import app.page.AdConfig;
import app.page.AdPageBase;
import app.page.AdPageController;
import app.page.AnimatedPage;

import com.xlx.speech.voicereadsdk.bean.EventBusEntity;
import com.xlx.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.xlx.speech.voicereadsdk.bean.resp.OverPageResult;
import com.xlx.speech.voicereadsdk.bean.resp.PageConfig;
import com.xlx.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle3Activity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceQuestionFullIntroduceActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.xlx.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.xlx.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity;
import com.xlx.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class AdPageDispatcher extends AdPageBase {
    /**
     * Static, so a value set by start on one instance is the one startNextPage reads;
     * startNextPage resets it to false after each launch.
     */
    public static boolean userClickSkip;
    public Activity activity;
    public SingleAdDetailResult adDetail;
    /**
     * Defaults to false and is overwritten from AdConfig in start, so the value from the
     * four-argument constructor only lasts until start runs.
     */
    public boolean showWebUi = false;
    public PageState pageState;
    /**
     * Advert types for which startNextPage may route to a question, open or slogan-read activity;
     * any other type goes through resolveActivityClass.
     */
    public static final List<String> questionAdTypes = Arrays.asList("0", "1", "3");

    public AdPageDispatcher(Activity activity, PageState state, SingleAdDetailResult detail) {
        this.activity = activity;
        this.adDetail = detail;
        this.pageState = state;
    }

    public AdPageDispatcher(Activity activity, PageState state, SingleAdDetailResult detail, boolean showWebUi) {
        this.showWebUi = showWebUi;
        this.activity = activity;
        this.adDetail = detail;
        this.pageState = state;
    }

    /**
     * Picks the activity for the page after currentPageIndex and starts it; EXTRA_PAGE_COUNT is
     * set to currentPageIndex + 1, so the next page sees the advanced count.
     */
    public static void startNextPage(Context context, SingleAdDetailResult adDetail, PageConfig pageConfig, RetryInstallResult retryInstallResult, OverPageResult overPageResult, int currentPageIndex) {
        boolean isQuestionPage;
        // readFirst flips which index is the question page: with readFirst 1 only index 0 is,
        // otherwise every non-zero index is. Example: readFirst 0 with index 1 gives a question
        // page, while readFirst 1 with index 1 does not.
        if (adDetail.readFirst == 1) {
            isQuestionPage = (currentPageIndex == 0);
        } else {
            isQuestionPage = (currentPageIndex != 0);
        }

        Class<? extends Activity> targetActivity;
        if (isQuestionPage && questionAdTypes.contains(adDetail.advertType)) {
            int sloganType = adDetail.sloganType;
            // Slogan types 2 and 3 open the question activity and 4 opens the open activity; any
            // other value, including 0 or 1, opens the slogan-read activity.
            if (sloganType == 3 || sloganType == 2) {
                targetActivity = SpeechVoiceQuestionActivity.class;
            } else if (sloganType == 4) {
                targetActivity = SpeechVoiceOpenActivity.class;
            } else {
                targetActivity = SpeechVoiceSloganReadActivity.class;
            }
        } else {
            targetActivity = resolveActivityClass(adDetail);
        }

        Intent intent = new Intent(context, targetActivity);
        intent.putExtra("EXTRA_PAGE_COUNT", currentPageIndex + 1);
        intent.putExtra("data", adDetail);
        intent.putExtra("userClickSkip", userClickSkip);
        intent.putExtra("EXTRA_PAGE_CONFIG", pageConfig);
        intent.putExtra("EXTRA_OVER_PAGE", overPageResult);
        intent.putExtra("EXTRA_RETRY_INSTALL", retryInstallResult);
        context.startActivity(intent);
        // Cleared after the launch, so a later call does not pass a stale skip flag unless start
        // sets it again.
        userClickSkip = false;
    }

    /**
     * Maps the ad detail to an activity class in order of precedence: mode 11 first, then advert
     * types 2, 4, 5 and 6, then showType. The first matching rule wins, so a mode-11 ad ignores
     * its advert type.
     */
    public static Class<? extends Activity> resolveActivityClass(SingleAdDetailResult adDetail) {

        if (adDetail.mode == 11) {
            // Live Stream Video
            int livePageShowModel = adDetail.livePageShowModel;
            // Live styles 3 and 2 get their own activities; any other livePageShowModel value
            // falls to style 1.
            if (livePageShowModel == 3) {
                return SpeechVoiceLiveVideoStyle3Activity.class;
            } else if (livePageShowModel == 2) {
                return SpeechVoiceLiveVideoStyle2Activity.class;
            } else {
                return SpeechVoiceLiveVideoStyle1Activity.class;
            }
        }
        // --- Section 2: Standard Ad Type-based Logic ---
        else if (TextUtils.equals("2", adDetail.advertType)) {
            return SpeechVoiceTiktokMallIntroduceActivity.class;
        } else if (TextUtils.equals("4", adDetail.advertType)) {
            return SpeechVoiceIntroduceWebViewActivity.class;
        } else if (TextUtils.equals("5", adDetail.advertType)) {
            return SpeechVoiceLiveAdActivity.class;
        } else if (TextUtils.equals("6", adDetail.advertType)) {
            return SpeechVoiceBrowseWebViewActivity.class;
        }

        // --- Section 3: Ad Show-type-based Logic ---
        else {
            int showType = adDetail.showType;
            // Video ads dereference advertVideoIntroduce, so it must be non-null here; its show
            // type 1 means full screen and any other value means half screen.
            if (showType == 2) { // Video
                // Video Ad has nested logic
                if (adDetail.advertVideoIntroduce.getShowType() == 1) {
                    return SpeechVoiceVideoFullActivity.class;
                } else {
                    return SpeechVoiceVideoHalfActivity.class;
                }
            } else if (showType == 3) { // Image
                return SpeechVoicePictureFullActivity.class;
            } else { // Slogan/Text
                // Slogan Ad has major nested logic
                int sloganType = adDetail.sloganType;
                // For slogan types 2 and 3, full screen picks the question full-introduce
                // activity; for other types it picks the sound full activity. Without full screen,
                // both cases end on the slogan introduce activity.
                if (sloganType == 2 || sloganType == 3) {
                    // Slogan with questions
                    if (adDetail.introduceFullScreen) {
                        return SpeechVoiceQuestionFullIntroduceActivity.class;
                    } else {
                        return SpeechVoiceSloganIntroduceActivity.class;
                    }
                } else {
                    // Simple Sound slogan
                    if (adDetail.introduceFullScreen) {
                        return SpeechVoiceSoundFullActivity.class;
                    } else {
                        return SpeechVoiceSloganIntroduceActivity.class;
                    }
                }
            }
        }
    }

    @Override
    public void start(AnimatedPage.AnimatedPageListener listener) {
        // The listener is cast to AdPageController to reach its config, so any other listener type
        // throws ClassCastException here.
        AdConfig config = ((AdPageController) listener).config;
        userClickSkip = config.userClickSkip;
        showWebUi = config.showWebUi;
        // pageState is cast to DefaultPageState throughout; a count of 0 or 1 goes to
        // startNextPage, and 2 or more goes to a landing screen.
        if (((DefaultPageState) pageState).getPageCount() >= 2) {
            // Any throwable while choosing a landing, such as from a null appInfo or
            // overPageResult, ends in the clock landing activity in the catch.
            try {
                OverPageResult data = ((DefaultPageState) pageState).overPageResult;
                AdvertAppInfo appInfo = adDetail.advertAppInfo;
                boolean hasAppInfo = appInfo.hasAdvertAppInfo;
                String showType = appInfo.adAppInfoShowType;
                // Only mode 1 counts as retention; every other mode gives 0 and can reach the
                // mode-specific branches below.
                int retentionMode = adDetail.mode == 1 ? 1 : 0;
                // Branch order sets precedence: a web-landing page config wins over app info,
                // which wins over a link task, then advert type 3, then mode.
                if (((DefaultPageState) pageState).pageConfig != null && ((DefaultPageState) pageState).pageConfig.useWebLanding == 1) {
                    SpeechWebLocationActivity.a(activity, WebUrlProvider.getUrl(), adDetail, data.getRawData(), true);
                } else if (hasAppInfo && TextUtils.equals(showType, "sdk")) {
                    // 展示详情页
                    SpeechVoiceAppInfoActivity.a(activity, adDetail, false);
                    // Returns before the finish at the end, so the current activity stays open
                    // beneath the app info screen.
                    return;
                } else if (adDetail.hasLinkTask == 1) {
                    // With showWebUi set, the page posts an event instead of launching an
                    // activity, and it returns without finishing.
                    if (!showWebUi) {
                        // 跳网页
                        SpeechWebLocationActivity.a(activity, WebUrlProvider.getUrl(), adDetail, data.getRawData(), true);
                    } else {
                        EventBus.getDefault().post(EventBusEntity.createShowWebUi());
                        return;
                    }
                } else if (TextUtils.equals(adDetail.advertType, "3")) {
                    // A stored preference flag sends type 3 ads to the duplicates-exclude question
                    // landing ahead of the reward-based choice.
                    if (PreferenceStore.getPreferences().getBoolean("duplicates_exclude_question", false)) {
                        Intent intent = new Intent(activity, SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class);
                        intent.putExtra("data", adDetail);
                        activity.startActivity(intent);
                    } else {
                        // readingNoReward 1 picks the single-reward screen; only the
                        // multiple-reward landing also receives the over-page data.
                        if (adDetail.readingNoReward == 1) {
                            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
                            intent.putExtra("data", adDetail);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardLandingActivity.class);
                            intent.putExtra("data", adDetail);
                            intent.putExtra("OVER_PAGE_DATA", data);
                            activity.startActivity(intent);
                        }
                    }
                } else if (retentionMode == 0) {
                    // Mode 7 finishes the current activity itself and returns early, so the finish
                    // at the end is not reached a second time.
                    if (adDetail.mode == 7) {
                        String bgImgUrl = "";
                        // The first packet image, if there is one, becomes the poster background;
                        // an empty list passes the initial default instead.
                        if (adDetail.packetImgList.size() > 0) {
                            bgImgUrl = adDetail.packetImgList.get(0);
                        }

                        activity.finish();
                        Intent intent = new Intent(activity, SpeechVoiceClockPopupWindowLandingActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("single_detail", adDetail);
                        intent.putExtra("poster_bg", bgImgUrl);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        return;
                    } else if (adDetail.mode == 6) {

                        // 插屏
                        if (data != null && data.getPageShowModel() == 2) {
                            // 主跳转
                            Intent intent = new Intent(activity, SpeechVoicePopupWhiteLandingActivity.class);
                            // Page show model 2 uses the white popup landing.
                            intent.putExtra("data", adDetail);
                            intent.putExtra("over_page_data", data);
                            activity.startActivity(intent);
                            // 切换页面动画
                            activity.overridePendingTransition(com.xlx.speech.voicereadsdk.R.anim.xlx_voice_slide_in_right, com.xlx.speech.voicereadsdk.R.anim.xlx_voice_slide_out_left);
                        } else {
                            // 主跳转
                            Intent intent = new Intent(activity, SpeechVoicePopupFuzzyLandingActivity.class);
                            // Reached when data is null or its page show model is not 2; it uses
                            // the same extras and slide transition as the white popup.
                            intent.putExtra("data", adDetail);
                            intent.putExtra("over_page_data", data);
                            activity.startActivity(intent);
                            // 切换页面动画
                            activity.overridePendingTransition(com.xlx.speech.voicereadsdk.R.anim.xlx_voice_slide_in_right, com.xlx.speech.voicereadsdk.R.anim.xlx_voice_slide_out_left);
                        }
                    } else {
                        // Other non-retention modes follow showWebUi: either post the event and
                        // keep the activity, or open the web location activity and finish.
                        if (showWebUi) {
                            EventBus.getDefault().post(EventBusEntity.createShowWebUi());
                            return;
                        } else {
                            // 主跳转
                            SpeechWebLocationActivity.a(activity, WebUrlProvider.getUrl(), adDetail, data.getRawData(), true);
                        }
                    }
                } else {
                    // Retention mode 1 ends on the clock landing activity, which gets the ad under
                    // ad_detail rather than data.
                    Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                    intent.putExtra("ad_detail", adDetail);
                    intent.putExtra("data", data);
                    activity.startActivity(intent);
                }
            } catch (Throwable e) {
                // Uses the same extras as the retention branch but reads overPageResult again,
                // because the exception may have been thrown before data was assigned.
                Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                intent.putExtra("ad_detail", adDetail);
                intent.putExtra("data", ((DefaultPageState) pageState).overPageResult);
                activity.startActivity(intent);
            }
        } else {
            startNextPage(activity, adDetail, ((DefaultPageState) pageState).pageConfig, ((DefaultPageState) pageState).retryInstallResult, ((DefaultPageState) pageState).overPageResult, ((DefaultPageState) pageState).getPageCount());
            // The transition override comes right after startActivity, so the next page fades in.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Reached by every path that did not return early, including the catch fallback.
        activity.finish();


    }


}
