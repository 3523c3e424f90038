/*
 * Runs the video stage of a mall introduce activity. It inflates the layout and wires the click
 * handlers, then during playback polls the player on a ticker that stages promotional panels,
 * updates a seconds countdown and reveals the skip control. At the end it hands off to one of
 * three landing activities along with a snapshot of the current frame. The activity supplies the
 * video player and the ticker at construction, and adDetail must be set before startCountDown,
 * openBuyUrl or jumpToLanding, since each of them dereferences it. animStage is the progress
 * marker shared by resetViews and the ticker, while three small listener classes apply the
 * animated values to the panels.
 */
package app.dralebex;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.animation.ViewAnimations;
import app.api.Analytics;
import app.report.BaseAppInfoReporter;
import app.util.ClickListener;
import app.voice.sdk.player.CountDownListener;
import app.voice.sdk.util.RepeatTimer;
import lib.app.core.common.util.ToastUtil;
import app.sdk.core.util.BitmapSaver;
import app.sdk.core.util.BuyUrlLauncher;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.component.media.video.VideoPlayer;
import com.xlx.speech.voicereadsdk.component.media.video.DefaultVideoPlayer;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallBottomPopupLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallPopupLandingActivity;
import com.xlx.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceNotesLayout;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DraleBexView extends FrameLayout {

    public TextView goodsName2Text;
    public TextView skipText;
    public TextView countDownText;
    public View countDownDivider;

    public AspectRatioFrameLayout ratioFrame;
    public TextureView playerView;
    public CheckBox muteCheckBox;
    public View countDownLayout;
    public View googleIntroduceBg;
    public ImageView goodsLogo;
    public TextView goodsNameText;

    public TextView goodsDescText;

    public Group featureGroup;
    public View promotionLayout;
    public TextView goodsPromotionText;
    public View introduceLayout;
    public TextView goodsIntroduceText;


    public View trolleyLayout;
    public TextView trolleyTipText;
    public TextView trolleySubTipText;
    public View buyLayout;
    public TextView buyText;

    public XlxVoiceNotesLayout notesLayout;
    public View adIconAnimView;

    public View introduceLayout3;
    public ImageView goodsLogo3;
    public TextView goodsNameText3;
    public TextView goodsIntroduceText3;
    public TextView buyText3;

    public ImageView posterImage;

    public SpeechVoiceTiktokMallIntroduceActivity activity;
    /**
     * Cast to DefaultVideoPlayer wherever volume, position, duration or repeat mode is needed, so
     * the activity has to supply that implementation or those casts throw.
     */
    public VideoPlayer videoComponent;
    public RepeatTimer ticker;
    public SingleAdDetailResult adDetail;

    /**
     * Holds the latest promotion animation so that onAttachedToWindow can cancel it.
     */
    public ValueAnimator animator;

    /**
     * 0 before any promotion stage has run, then 1, 2 or 3 as playback passes 5, 6 and 9 seconds;
     * if the first tick past 5s is already at 9.5s, stage 3 runs at once and stages 1 and 2 are
     * skipped.
     */
    public int animStage = 0;

    public DraleBexView(final @NonNull SpeechVoiceTiktokMallIntroduceActivity context, @Nullable AttributeSet attrs) {
        this(context, null, 0);
    }

    public DraleBexView(final @NonNull SpeechVoiceTiktokMallIntroduceActivity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The player and the ticker belong to the activity, so this view drives them but does not
        // create them.
        this.activity = context;
        this.videoComponent = context.getVideoPlayer();
        this.ticker = activity.getProgressTicker();

        // Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout and
        // the lookups in initViews can find its views.
        LayoutInflater.from(context).inflate(R.layout.xlx_voice_activity_video_mall, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();
    }

    public final void initViews() {
        posterImage = findViewById(R.id.xlx_voice_iv_poster);

        countDownLayout = findViewById(R.id.xlx_voice_layout_count_down);
        notesLayout = findViewById(R.id.xlx_voice_notes);
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);
        muteCheckBox = findViewById(R.id.xlx_voice_cb_mute);
        // The check state stands for muted, and onMuteChanged turns it into a player volume.
        muteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onMuteChanged(buttonView, isChecked);
        });
        goodsDescText = findViewById(R.id.xlx_voice_tv_goods_desc);
        goodsLogo = findViewById(R.id.xlx_voice_iv_goods_logo);
        goodsNameText = findViewById(R.id.xlx_voice_tv_goods_name);
        goodsName2Text = findViewById(R.id.xlx_voice_tv_goods_name2);
        goodsPromotionText = findViewById(R.id.xlx_voice_tv_goods_promotion);
        promotionLayout = findViewById(R.id.xlx_voice_layout_promotion);
        introduceLayout = findViewById(R.id.xlx_voice_layout_introduce);
        goodsIntroduceText = findViewById(R.id.xlx_voice_tv_goods_introduce);
        featureGroup = findViewById(R.id.xlx_voice_gp_feature);
        googleIntroduceBg = findViewById(R.id.xlx_voice_iv_google_introduce_bg);
        trolleyLayout = findViewById(R.id.xlx_voice_layout_trolley);
        trolleyTipText = findViewById(R.id.xlx_voice_tv_trolley_tip);
        trolleySubTipText = findViewById(R.id.xlx_voice_tv_trolley_sub_tip);

        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        skipText = findViewById(R.id.xlx_voice_tv_skip);
        // The skip click is tracked before leaving, and leaves by the same route as the end of
        // playback: the ticker stops, so a video that plays on behind the landing page does not
        // open it again at its end.
        skipText.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.track("video_skip_click");
                ticker.stop();
                jumpToLanding();
            }
        });
        countDownDivider = findViewById(R.id.xlx_voice_count_down_divider);
        // The trolley bar and the buy button both run the same purchase flow.
        trolleyLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                openBuyUrl(DraleBexView.this);
            }
        });
        buyLayout = findViewById(R.id.xlx_voice_layout_buy);
        buyText = findViewById(R.id.xlx_voice_tv_buy);
        buyLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                openBuyUrl(DraleBexView.this);
            }
        });

        adIconAnimView = findViewById(R.id.xlx_voice_iv_ad_icon_anim);
        introduceLayout3 = findViewById(R.id.xlx_voice_layout_introduce3);
        goodsLogo3 = findViewById(R.id.xlx_voice_iv_goods_logo3);
        goodsNameText3 = findViewById(R.id.xlx_voice_tv_goods_name3);
        goodsIntroduceText3 = findViewById(R.id.xlx_voice_tv_goods_introduce3);
        buyText3 = findViewById(R.id.xlx_voice_tv_buy3);
        // Closing the third-style introduce panel takes it out of the layout and brings the goods
        // name and description back.
        findViewById(R.id.xlx_voice_iv_close3).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                introduceLayout3.setVisibility(View.GONE);
                goodsNameText.setVisibility(View.VISIBLE);
                goodsDescText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reports the click with the ad, log and tag IDs and a page marker, tracks a shopping_click
     * event, then launches the goods' buy URL with its package names and uninstall tip; adDetail
     * and its advertGoods must both be non-null.
     */
    public static void openBuyUrl(final DraleBexView view) {
        BaseAppInfo baseAppInfo = new BaseAppInfo();
        baseAppInfo.setAdId(view.adDetail.adId);
        baseAppInfo.setLogId(view.adDetail.logId);
        baseAppInfo.setTagId(view.adDetail.tagId);
        baseAppInfo.setFromPage("3");
        BaseAppInfoReporter.report(baseAppInfo);

        Analytics.track("shopping_click");

        BuyUrlLauncher.launch(view.activity, view.adDetail.logId, view.adDetail.advertGoods.getBuyUrlType(), view.adDetail.advertGoods.getBuyUrl(), view.adDetail.advertGoods.getPackageNames(), view.adDetail.advertGoods.getUnInstallTips());
    }

    /**
     * Returns to the pre-playback look: the poster is shown, everything is hidden, and then the
     * base overlay is made visible again while the promotion and both introduce panels stay
     * hidden; clearing animStage lets the 5s, 6s and 9s stages run again.
     */
    public void resetViews() {
        posterImage.setVisibility(View.VISIBLE);

        hideAllViews();
        countDownLayout.setVisibility(View.VISIBLE);
        adIconAnimView.setVisibility(View.VISIBLE);
        notesLayout.setVisibility(View.VISIBLE);
        muteCheckBox.setVisibility(View.VISIBLE);
        googleIntroduceBg.setVisibility(View.VISIBLE);
        trolleyLayout.setVisibility(View.VISIBLE);
        goodsNameText.setVisibility(View.VISIBLE);
        goodsDescText.setVisibility(View.VISIBLE);

        animStage = 0;
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden views keep their layout space and the views
     * positioned against them do not move; the feature group, buy layout and poster are left as
     * they are.
     */
    public final void hideAllViews() {
        countDownLayout.setVisibility(View.INVISIBLE);
        adIconAnimView.setVisibility(View.INVISIBLE);
        notesLayout.setVisibility(View.INVISIBLE);
        muteCheckBox.setVisibility(View.INVISIBLE);
        googleIntroduceBg.setVisibility(View.INVISIBLE);
        promotionLayout.setVisibility(View.INVISIBLE);
        introduceLayout.setVisibility(View.INVISIBLE);
        trolleyLayout.setVisibility(View.INVISIBLE);
        goodsNameText.setVisibility(View.INVISIBLE);
        goodsDescText.setVisibility(View.INVISIBLE);
        introduceLayout3.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts with only the countdown number showing, installs the load and first-frame listener,
     * and then starts the ticker that does the per-tick work below.
     */
    public void startCountDown() {
        countDownText.setVisibility(View.VISIBLE);
        countDownDivider.setVisibility(View.GONE);
        skipText.setVisibility(View.GONE);

        // setChecked fires onMuteChanged only when the check state changes, and that call then
        // writes back a volume of 0 or 1.
        muteCheckBox.setChecked(((DefaultVideoPlayer) videoComponent).player.getVolume() == 0F);

        ((DefaultVideoPlayer) videoComponent).player.setRepeatMode(1);

        // Compared with showTime, which is in seconds, so the configured jump time is read in
        // seconds too.
        final BigDecimal jumpShowTime = new BigDecimal(adDetail.advertGoods.getVideoJumpShowTime());
        videoComponent.setListener(new CountDownListener() {
            @Override
            public void onResult(int status) {
                // Any non-zero status counts as a load failure; unless skip is already visible,
                // the skip text is relabelled and rewired to finish the activity instead of
                // opening the landing page.
                if (status != 0) {
                    ToastUtil.show("视频加载失败", false);
                    countDownLayout.setVisibility(View.VISIBLE);

                    if (skipText.getVisibility() != View.VISIBLE) {
                        skipText.setVisibility(View.VISIBLE);
                        countDownText.setVisibility(View.GONE);
                        skipText.setText("关闭");
                        skipText.setOnClickListener(new ClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                activity.finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFirstFrame() {
                // The poster covers the texture until the first real frame arrives.
                posterImage.setVisibility(View.GONE);
            }
        });
        ticker.start(new Runnable() {
            @Override
            public void run() {
                // Ticks taken before the player reports a positive duration do nothing, so no
                // stage, countdown or end check runs on an unknown length.
                if (((DefaultVideoPlayer) videoComponent).player.getDuration() > 0) {
                    // Times in seconds, derived from the player's millisecond values
                    BigDecimal duration = new BigDecimal(((DefaultVideoPlayer) videoComponent).player.getDuration()).divide(BigDecimal.valueOf(1000), 3, RoundingMode.HALF_DOWN);
                    BigDecimal currentTime = new BigDecimal(((DefaultVideoPlayer) videoComponent).player.getCurrentPosition())
                            .divide(new BigDecimal(1000), 3, RoundingMode.HALF_UP);
                    // showTime adds the activity's positionOffset, so the countdown and the skip
                    // reveal follow the offset position, while the stages and the end check use
                    // the raw one; for example position 4000 ms with offset 3000 gives currentTime
                    // 4.000 and showTime 7.000.
                    BigDecimal showTime = new BigDecimal(((DefaultVideoPlayer) videoComponent).player.getCurrentPosition())
                            .add(BigDecimal.valueOf(activity.positionOffset))
                            .divide(new BigDecimal(1000), 3, RoundingMode.HALF_UP);

                    // Promotion stages run once each, after 5s, 6s and 9s of playback
                    if (currentTime.compareTo(BigDecimal.valueOf(9)) > 0 && animStage < 3) {
                        // Stage 3 picks between two looks: type 1 slides the feature panel in, and
                        // any other type pops up the third introduce panel.
                        int buyBtnAnimatorType = adDetail.advertGoods.getBuyBtnAnimatorType();

                        animStage = 3;

                        if (buyBtnAnimatorType == 1) {
                            goodsNameText.setVisibility(View.GONE);
                            goodsDescText.setVisibility(View.GONE);

                            featureGroup.setVisibility(View.VISIBLE);

                            introduceLayout.setBackgroundResource(R.drawable.xlx_voice_bg_black_a15_r8);

                            // Starts fully off-screen to the left, overshoots to 80, swings back
                            // to -60, then to 40, and settles at 0 over 1.2 seconds.
                            animator = ValueAnimator.ofFloat(-introduceLayout.getWidth(), 80F, -60F, 40F, 0F);
                            animator.setDuration(1200);
                            animator.setInterpolator(new DecelerateInterpolator(0.5F));
                            animator.addUpdateListener(new TranslateXListener(DraleBexView.this));
                        } else {
                            introduceLayout3.setVisibility(View.VISIBLE);

                            // Grows the third panel from nothing to full size over 0.8 seconds,
                            // with IntroduceAnimatorListener also attached for the animation's
                            // lifecycle events.
                            animator = ValueAnimator.ofFloat(0F, 1F);
                            animator.setDuration(800);
                            animator.addUpdateListener(new ScaleListener(DraleBexView.this));
                            animator.addListener(new IntroduceAnimatorListener(DraleBexView.this));
                        }

                        animator.start();
                    } else if (currentTime.compareTo(BigDecimal.valueOf(6)) > 0 && animStage < 2) {
                        animStage = 2;

                        buyLayout.setBackgroundResource(R.drawable.xlx_voice_bg_ff3360_a30_r5);
                    } else if (currentTime.compareTo(BigDecimal.valueOf(5)) > 0 && animStage < 1) {
                        animStage = 1;

                        buyLayout.setBackgroundResource(R.drawable.xlx_voice_bg_black_a30_r5);

                        promotionLayout.setVisibility(View.VISIBLE);
                        introduceLayout.setVisibility(View.VISIBLE);
                        featureGroup.setVisibility(View.GONE);
                        trolleyLayout.setVisibility(View.GONE);
                        introduceLayout.setBackground(null);

                        // Drops the promotion and introduce panels from 300 px above into place
                        // over half a second.
                        animator = ValueAnimator.ofFloat(-300, 0F);
                        animator.setDuration(500);
                        animator.addUpdateListener(new TranslateYListener(DraleBexView.this));
                        animator.start();
                    }

                    // Less than 0.2s left: playback is treated as finished
                    if (duration.subtract(currentTime).compareTo(BigDecimal.valueOf(0.2)) < 0) {
                        // With play type 1 the ticker stops and the user has to tap skip to leave;
                        // any other type stops the video and opens the landing page straight away.
                        if (adDetail.advertGoods.getPlayType() == 1) {
                            ticker.stop();
                            skipText.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                            countDownDivider.setVisibility(View.GONE);
                        } else {
                            videoComponent.stop();
                            ticker.stop();
                            jumpToLanding();
                        }
                    } else {
                        // Skip appears once showTime reaches the jump time; for example, with
                        // jumpShowTime 5 it shows from a shown time of 5.000 onward and stays
                        // visible.
                        if (showTime.compareTo(jumpShowTime) >= 0) {
                            skipText.setVisibility(View.VISIBLE);
                            countDownDivider.setVisibility(View.VISIBLE);
                        }
                        // Adding one before intValue truncates rounds the time left upward:
                        // duration 15.000 and showTime 12.400 give 3.6, shown as 3s; once the
                        // offset pushes showTime past the duration the result is 0 or less, and
                        // the label is hidden.
                        int countDownTime = duration.subtract(showTime).add(BigDecimal.valueOf(1)).intValue();
                        if (countDownTime <= 0) {
                            countDownDivider.setVisibility(View.GONE);
                            countDownText.setVisibility(View.GONE);
                        } else {
                            countDownText.setText(countDownTime + "s");
                        }
                    }
                }
            }
        });
    }

    /**
     * Checked means muted, which gives a volume of 0, and unchecked restores full volume of 1.
     */
    public final void onMuteChanged(CompoundButton buttonView, boolean isChecked) {
        ((DefaultVideoPlayer) videoComponent).player.setVolume(isChecked ? 0F : 1F);
    }

    /**
     * Hides the overlay and stops the video unless the goods ask the landing page to keep it
     * playing. It then saves the current frame as a JPEG in the cache directory, named by logId
     * and position, and starts the landing activity for result: page type 1 and page type 3 each
     * have their own activity, and any other value gets the popup page.
     */
    public final void jumpToLanding() {
        hideAllViews();

        if (adDetail.advertGoods.getLandingPlayVideo() == 0) {
            videoComponent.stop();
        }

        File saveFile = new File(activity.getCacheDir(), adDetail.logId + "-" + ((DefaultVideoPlayer) videoComponent).player.getCurrentPosition() + ".jpg");
        // Copies the frame now shown in the TextureView; the saved file's result is passed on as
        // the landing page's background extra.
        Bitmap bitmap = playerView.getBitmap();
        Intent intent;
        if (adDetail.advertGoods.getPageType() == 1) {
            intent = new Intent(activity, SpeechVoiceTiktokMallLandingActivity.class);
        } else if (adDetail.advertGoods.getPageType() == 3) {
            intent = new Intent(activity, SpeechVoiceTiktokMallBottomPopupLandingActivity.class);
        } else {
            intent = new Intent(activity, SpeechVoiceTiktokMallPopupLandingActivity.class);
        }
        intent.putExtra("data", adDetail);
        intent.putExtra("EXTRA_BACKGROUND_FILE", BitmapSaver.save(bitmap, saveFile));
        intent.putExtra("EXTRA_FROM_REPLAY", activity.fromReplay);
        activity.startActivityForResult(intent, 976);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted, so the notes animation starts on a later pass of the UI loop, after attachment
        // completes.
        notesLayout.post(notesLayout::start);
        ViewAnimations.startRotateLoop(adIconAnimView, 5000);

        // A promotion animator left over from earlier is cancelled when the view is attached
        // again; animStage is not reset, so stages already passed do not replay.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
