/*
 * Plays an ad's live stream, shows chat comments fetched by polling, lets the user send comments
 * and likes, handles the app download, and grants a reward after enough play time. onCreate builds
 * the player and ad session, then starts at once from an over-page result passed in the intent, or
 * fetches that result with loadLiveInfo first. startLive starts the stream, starts a RepeatTimer
 * with a LiveTickTask, and starts the comment poll. Polling runs as a loop on mainHandler:
 * requestComments hands the reply to LiveInfoCallback, which calls onLiveInfo and then
 * schedulePoll, which posts requestComments again. Fetched comments wait in pendingComments until
 * flushPendingComments shows them one at a time; the same method drives the reward countdown from
 * the player position.
 */
package app.landing.reward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.RemoveViewListener;
import app.api.AdApiClient;
import app.api.Analytics;
import app.base.BaseActivity;
import app.base.RecyclerAdapter;
import app.common.KeyboardLayoutListener;
import app.common.KeyboardUtils;
import app.common.SoftInputResultReceiver;
import app.common.StatusBarHelper;
import app.dialog.CommonWordsPopup;
import app.dialog.ErrorDialog;
import app.dialog.LoadingDialog;
import app.loader.OverPageRequest;
import app.net.ApiError;
import app.net.ApiListener;
import app.net.DefaultApiCallback;
import app.net.RequestParams;
import app.lormetec.MaskDrawableHelper;
import app.util.AdSessionManager;
import app.util.ClickListener;
import app.util.FlowFinisher;
import app.util.ImageLoader;
import app.voice.sdk.util.RepeatTimer;
import lib.app.core.common.util.ToastUtil;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.HttpResponse;
import com.xlx.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.xlx.speech.voicereadsdk.bean.resp.OverPageResult;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.component.media.video.DefaultVideoPlayer;
import com.xlx.speech.voicereadsdk.component.media.video.VideoPlayer;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.xlx.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import http.ApiCall;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class LiveVideoActivity extends BaseActivity implements AdSessionManager.AdSessionListener {

    /**
     * Read from the intent extra "data" in onCreate and used below without a null check, so the
     * intent must carry it; its adId and logId go into every request this screen makes.
     */
    public SingleAdDetailResult adDetail;
    public AdSessionManager adReporter;

    public VideoPlayer videoPlayer;
    public TextureView playerView;
    public AspectRatioFrameLayout ratioLayout;

    public RecyclerView commentList;
    public CommentAdapter commentAdapter;

    public ImageView adIcon;
    public TextView adDesc;
    public TextView adName;
    public ImageView liveIcon;
    public TextView liveName;
    public TextView watchCount;
    public View rootLayout;
    public View commentLayout;
    public TextView commonWordsButton;
    public View sendMsgLayout;
    public EditText msgInput;
    public TextView sendButton;
    public TextView downloadButton;
    public ViewGroup adInfoLayout;
    public TextView sendMsgHint;
    public XlxVoiceLoveLayout loveLayout;
    public TextView loveNumber;
    public TextView countDownText;
    public View dividerLine;
    public View closeButton;
    public ViewGroup tagContainer;
    public View bufferingLayout;
    
    /**
     * Null until it arrives as an intent extra or loadLiveInfo succeeds; the common-words button,
     * refreshDownloadButton and the onReady task depend on it.
     */
    public OverPageResult overPageResult;
    public RepeatTimer debouncer;
    /**
     * Play time in seconds that must be passed before the reward is granted; onCountdownTick
     * compares it with the player position divided by 1000.
     */
    public long requestTime;
    public Runnable delayedShowTask;
    /**
     * Counts onReady calls; each call sets the replay delay to this count times 100 ms.
     */
    public int showDelayStep;

    public ErrorDialog errorDialog;
    /**
     * At most one hide is pending at a time, because hideAfterDelay removes the previous task
     * before posting a new one.
     */
    public Runnable hideTask;
    public Runnable pendingRunnable;
    /**
     * Slide-in started by slideInThenHide; while it runs, new requests only restart the hide
     * timer.
     */
    public AnimatorSet currentAnimator;
    /**
     * Comments waiting to be shown, in the order onLiveInfo queued them; flushPendingComments
     * removes them from the head.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> pendingComments = new LinkedList<>();
    /**
     * Time from SystemClock.elapsedRealtime of the last flush that passed the gate; used to space
     * comments at least 700 ms apart.
     */
    public long lastCommentTime;
    /**
     * Set by the keyboard listener; it decides whether a tap on the root view closes the keyboard
     * or adds a heart.
     */
    public boolean inputVisible = false;
    /**
     * Saved across recreation under STATE_SUFFICE; once true, flushPendingComments stops running
     * the countdown.
     */
    public boolean rewardGranted = false;
    /**
     * Sent as maxMsgId on each poll; starts at "0" and takes the first message id of each
     * non-empty batch.
     */
    public String lastMsgId = "0"; // 最大消息ID
    public int loveCount = 0;

    /**
     * Does not call super, so the back key does nothing on this screen and the close button is the
     * way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setTransparent(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // Must be non-null: adDetail.adId is read a few lines below with no check.
        adDetail = getIntent().getParcelableExtra("data");

        setContentView(getLayoutId());

        // Must run before the player setup, because playerView and ratioLayout are used there.
        bindViews();

        DefaultVideoPlayer defaultPlayer = new DefaultVideoPlayer(this);
        videoPlayer = defaultPlayer;
        defaultPlayer.player.Y0(playerView);
        defaultPlayer.ratioFrameLayout = ratioLayout;
        defaultPlayer.addListener(new VideoStateListener(this));

        // The activity registers itself so it receives the download callbacks below; onDestroy
        // removes it again.
        adReporter = AdSessionManager.create(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        adReporter.addListener(this);

        debouncer = new RepeatTimer(200L);

        bindListeners();

        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);

        overPageResult = getIntent().getParcelableExtra(EXTRA_OVER_PAGE);

        // After recreation a reward already granted shows the close controls and final text at
        // once; the countdown is skipped because rewardGranted is true.
        if (savedInstanceState != null) {
            rewardGranted = savedInstanceState.getBoolean(STATE_SUFFICE, false);
            if (rewardGranted) {
                showReward();
                countDownText.setText("已获得奖励");
            }
        }

        // With a result in the intent, playback starts at once; otherwise it starts only when
        // loadLiveInfo succeeds.
        if (overPageResult != null) {
            startLive(overPageResult);
        } else {
            loadLiveInfo();
        }
    }

    /**
     * The layout must contain every view bindViews looks up; most of them are used later without
     * null checks.
     */
    public abstract int getLayoutId();

    public void bindViews() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioLayout = findViewById(R.id.xlx_voice_ratio_frame);
        commentList = findViewById(R.id.xlx_voice_rv_comment);
        adIcon = findViewById(R.id.xlx_voice_iv_ad_icon);
        adDesc = findViewById(R.id.xlx_voice_tv_ad_desc);
        adName = findViewById(R.id.xlx_voice_tv_ad_name);
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveName = findViewById(R.id.xlx_voice_tv_live_name);
        watchCount = findViewById(R.id.xlx_voice_tv_watch_count);
        rootLayout = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsButton = findViewById(R.id.xlx_voice_tv_common_words);
        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        msgInput = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendMsgHint = findViewById(R.id.xlx_voice_tv_send_msg_hint);
        loveLayout = findViewById(R.id.xlx_voice_love_view);
        loveNumber = findViewById(R.id.xlx_voice_tv_love_number);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        tagContainer = findViewById(R.id.xlx_voice_layout_tag);
        bufferingLayout = findViewById(R.id.xlx_voice_layout_buffing);

        // Buffering spinner: one turn about its own centre every 600 ms, repeating without end.
        RotateAnimation animation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.xlx_voice_iv_buffering).startAnimation(animation);
    }

    /**
     * Starts the stream, fills the ad views, starts the timer and the comment poll. Each call
     * appends another set of tag views and begins a new poll.
     */
    public void startLive(OverPageResult result) {
        requestTime = result.getRequestTime();

        ((DefaultVideoPlayer) videoPlayer).setMediaUrl(result.getLiveStream());
        ((DefaultVideoPlayer) videoPlayer).player.C();

        bindAdInfo(result);

        debouncer.start(new LiveTickTask(this));

        // 请求评论
        requestComments();

        // The close controls are shown after getCloseShowTime() seconds unless getShowClose() is
        // 1; for example, 5 gives a 5000 ms delay. When it is 1, nothing is scheduled here.
        if (result.getShowClose() != 1) {
            mainHandler.postDelayed(this::showReward, result.getCloseShowTime() * 1000L);
        }
    }

    /**
     * Fetches comments newer than lastMsgId. The call is kept in liveCall so onDestroy can cancel
     * it, and LiveInfoCallback schedules the next request whatever the outcome.
     */
    public final void requestComments() {
        HashMap params = new HashMap<>();
        params.put("adId", adDetail.adId);
        params.put("maxMsgId", lastMsgId);
        liveCall = AdApiClient.Holder.INSTANCE.service.getLiveData(RequestParams.create(params));
        liveCall.enqueue(new LiveInfoCallback(this));
    }

    public void bindAdInfo(OverPageResult result) {
        ImageLoader.getInstance().loadImage(this, result.getSponsorLogo(), liveIcon);
        liveName.setText(result.getAdName());
        ImageLoader.getInstance().loadImage(this, result.getAppIcon(), adIcon);
        adName.setText(result.getAppName());
        adDesc.setText(result.getAdIntroduce());
        downloadButton.setText(result.getAppButton());
        sendMsgHint.setText(result.getChetTip());

        // getAdTags() is iterated directly, so it must not be null. Each tag is inflated with
        // attachToRoot false and then added to the container.
        for (OverPageResult.AdTagDTO data : result.getAdTags()) {
            View view = getLayoutInflater().inflate(R.layout.xlx_voice_layout_live_video_tag, tagContainer, false);

            ImageLoader.getInstance().loadImage(this, data.getIcon(), view.findViewById(R.id.xlx_voice_iv_tag_icon));
            ((TextView) view.findViewById(R.id.xlx_voice_tv_tag)).setText(data.getText());

            tagContainer.addView(view);
        }
    }

    /**
     * Static setter for pollAllowed that returns the value it was given.
     */
    public static boolean setPollAllowed(LiveVideoActivity host, boolean allowed) {
        host.pollAllowed = allowed;
        return allowed;
    }

    public void bindListeners() {
        downloadButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                onDownloadClick();
            }
        });

        sendMsgHint.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The input is made focusable and focused before the keyboard is requested, so
                    // the keyboard has a focused field to open for.
                    msgInput.setFocusable(true);
                    msgInput.setFocusableInTouchMode(true);
                    msgInput.requestFocus();
                    
                    imm.showSoftInput(msgInput, 0, new SoftInputResultReceiver(new Handler(), LiveVideoActivity.this));
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

                Analytics.track("live_comment_click");
            }
        });

        rootLayout.setOnClickListener(this::onRootClick);

        msgInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 设置背景
                sendButton.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.xlx_voice_live_video_send_normal_bg : R.drawable.xlx_voice_live_video_send_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendTypedMessage();
            }
        });

        commonWordsButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                Analytics.track("live_phrases_click");

                // The phrases popup needs overPageResult; until it exists, a tap reloads the live
                // info instead.
                if (overPageResult != null) {
                    CommonWordsPopup popup = new CommonWordsPopup(LiveVideoActivity.this);
                    // 监听点击事件
                    popup.listener = message -> sendComment(message);
                    // 给数据
                    List<String> commonWords = overPageResult.getCommonWords();
                    CommonWordsPopup.WordsAdapter wordsAdapter = popup.wordsAdapter;
                    // A null phrase list clears the adapter's current list rather than assigning
                    // null to it.
                    if (commonWords == null) {
                        wordsAdapter.words.clear();
                    } else {
                        wordsAdapter.words = commonWords;
                    }
                    wordsAdapter.notifyDataSetChanged();
                    // 展示
                    popup.showAtLocation((View) LiveVideoActivity.this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                } else {
                    loadLiveInfo();
                }
            }
        });

        KeyboardUtils.OnKeyboardChangeListener keyboardListener = this::setInputVisible;

        Window window = getWindow();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // 找到根视图
        FrameLayout contentLayout = window.findViewById(android.R.id.content);
        // 获取当前应用可见高度
        final int[] visibleHeight = {KeyboardUtils.getVisibleHeight(this, window)};
        // Tag 设置到根视图上
        KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(this, window, visibleHeight, keyboardListener);
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The listener is also kept as a tag on the content view, in addition to being registered
        // as a global layout listener.
        contentLayout.setTag(-8, layoutListener);

        closeButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                Analytics.track("live_quit_click");

                // Closing goes through FlowFinisher rather than a direct finish().
                FlowFinisher.Holder.INSTANCE.finish();
            }
        });

        msgInput.setOnEditorActionListener(this::onEditorKey);
    }

    /**
     * 输入法点击发送则发送消息
     */
    private boolean onEditorKey(TextView v, int actionId, KeyEvent event) {
        // 输入法发送键
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendTypedMessage();
            return true;
        }

        return false;
    }

    /**
     * 发送输入的消息
     */
    public final void sendTypedMessage() {
        String content = msgInput.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            Analytics.track("live_published_click", Collections.singletonMap("content", content));

            sendComment(msgInput.getText().toString());
            msgInput.setText("");
        }
    }

    /**
     * 键盘状态修改
     * @param keyboardHeight 键盘高度，大于0表示打开
     */
    private void setInputVisible(int keyboardHeight) {
        inputVisible = keyboardHeight > 0;

        sendMsgLayout.setVisibility(inputVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Slides target in from one width to the left over 800 ms. The fade to transparent runs
     * afterwards because the two are sequential: it waits 3000 ms, then lasts 200 ms, so the view
     * is gone about 4000 ms after the start.
     */
    public AnimatorSet slideOutAndFade(final View target) {
        target.setAlpha(1f);

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator slide = ObjectAnimator.ofFloat(target, "translationX", -1 * target.getWidth(), 0);
        slide.setDuration(800);

        ObjectAnimator appear = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        appear.setDuration(200);
        appear.setStartDelay(3000);

        set.playSequentially(slide, appear);
        set.start();

        return set;
    }

    /**
     * isStarted also counts an animator that is still in its start delay; null counts as inactive.
     */
    public boolean isAnimatorActive(Animator animator) {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    /**
     * The slide-in runs only when no slide-in is active and target is not fully opaque, which is
     * how it looks after a hide. For example, with fromLeft true and a width of 300 the view moves
     * from -300 to 0 in 800 ms. Otherwise only the hide timer restarts.
     */
    public void slideInThenHide(View target, boolean fromLeft) {
        if (!isAnimatorActive(currentAnimator) && target.getAlpha() != 1.0f) {
            target.setAlpha(1.0f);
            currentAnimator = new AnimatorSet();
            ObjectAnimator slide = ObjectAnimator.ofFloat(target, "translationX", target.getWidth() * (fromLeft ? -1 : 1), 0.0f);
            slide.setDuration(800);
            currentAnimator.playSequentially(slide);
            currentAnimator.addListener(new SlideInEndListener(this, target, fromLeft));
            currentAnimator.start();
        } else {
            hideAfterDelay(target, fromLeft);
        }
    }

    /**
     * Hides target 3000 ms after the latest call, so repeated calls keep pushing the hide back.
     * With fadeOnly true it only fades over 200 ms; otherwise it fades and slides right by its
     * width over 400 ms. slideInThenHide passes fromLeft here as fadeOnly.
     */
    public void hideAfterDelay(final View target, final boolean fadeOnly) {
        if (hideTask != null) {
            mainHandler.removeCallbacks(hideTask);
        }

        hideTask = new Runnable() {
            @Override
            public void run() {
                hideTask = null;

                if (fadeOnly) {
                    target.animate().alpha(0f).setDuration(200).start();
                } else {
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator appear = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
                    ObjectAnimator slide = ObjectAnimator.ofFloat(target, "translationX", 0, target.getWidth());
                    set.setDuration(400);
                    set.playTogether(appear, slide);
                    set.start();
                }
            }
        };

        mainHandler.postDelayed(hideTask, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();

        ((DefaultVideoPlayer) videoPlayer).pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((DefaultVideoPlayer) videoPlayer).resume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_SUFFICE, rewardGranted);
    }

    /**
     * Pending tasks and the running call are removed so no poll, replay or hide runs after
     * destruction; schedulePoll also refuses to post once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pollTask != null) { // 取消轮询
            mainHandler.removeCallbacks(pollTask);
            pollTask = null;
        }

        if (liveCall != null) {
            liveCall.cancel();
            liveCall = null;
        }

        if (delayedShowTask != null) {
            mainHandler.removeCallbacks(delayedShowTask);
        }

        ((DefaultVideoPlayer) videoPlayer).release();
        debouncer.stop();
        adReporter.removeListener(this);

        if (hideTask != null) {
            mainHandler.removeCallbacks(hideTask);
        }
    }

    /**
     * 加载直播信息
     */
    public final void loadLiveInfo() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        
        new OverPageRequest().load(adDetail.logId, new ApiListener() {
            @Override
            public void onError(ApiError error) {
                hideLoading();
                ToastUtil.show(error.message, false);

                // 显示异常
                ErrorDialog dialog = new ErrorDialog(LiveVideoActivity.this);
                if (dialog.titleView != null) {
                    dialog.titleView.setText("加载失败");
                }
                if (dialog.messageView != null) {
                    dialog.messageView.setText("直播间数据加载失败，请检查网络连接状态");
                }
                if (dialog.cancelButton != null) {
                    dialog.cancelButton.setText("退出");
                }
                dialog.onCancelListener = new LiveQuitListener(LiveVideoActivity.this);
                if (dialog.confirmButton != null) {
                    dialog.confirmButton.setText("重新加载");
                }
                dialog.onConfirmListener = new LoadErrorRetryListener(LiveVideoActivity.this, dialog);
                dialog.show();
            }

            @Override
            public void onSuccess(Object data) {
                OverPageResult result = (OverPageResult) data;
                hideLoading();

                overPageResult = result;
                imPollMilliseconds = result.getImPollMilliseconds();

                if (!isFinishing() && !isDestroyed()) {
                    startLive(result);
                }
            }
        });
    }

    /**
     * Each call replaces any pending replay and waits longer than the last: the first call waits
     * 100 ms, the fifth 500 ms. The task reads overPageResult, so that must be set by then, and it
     * picks one of two player calls depending on whether the activity is resumed.
     */
    public void onReady() {
        showDelayStep++;

        if (delayedShowTask != null) {
            mainHandler.removeCallbacks(delayedShowTask);
        }

        // 延迟播放视频
        delayedShowTask = new Runnable() {
            @Override
            public void run() {
                ((DefaultVideoPlayer) videoPlayer).setMediaUrl(overPageResult.getLiveStream());

                c.c.a.a.k2 player = ((DefaultVideoPlayer) videoPlayer).player;
                if (LiveVideoActivity.this.resumed) {
                    player.C();
                } else {
                    player.E0();
                }
            }
        };
        mainHandler.postDelayed(delayedShowTask, showDelayStep * 100L);
    }

    @Override
    public void onDownloadStart() {

    }

    /**
     * The progress mask is applied only on API 23 and above; the label shows the percentage on
     * every version, for example "45%".
     */
    @Override
    public void onDownloadProgress(int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MaskDrawableHelper.setMaskPercent(downloadButton, progress);
        }
        downloadButton.setText(progress + "%");
    }

    @Override
    public void onDownloadComplete() {

    }

    /**
     * Removes the progress mask and restores the label, falling back to adDetail.downloadTipsText
     * before overPageResult has loaded.
     */
    @Override
    public void refreshDownloadButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MaskDrawableHelper.removeMask(downloadButton);
        }
        downloadButton.setText(overPageResult != null ? overPageResult.getAppButton() : adDetail.downloadTipsText);
    }

    /**
     * 下载点击
     */
    public void onDownloadClick() {
        if (!adReporter.isDownloading() && !adReporter.isDownloaded()) {
            AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
            HashMap params = new HashMap<>();
            params.put("logId", adDetail.logId);
            params.put("nickname", adSlot != null ? adSlot.getNickname() : "");
            AdApiClient.Holder.INSTANCE.service.reportDownloadClick(RequestParams.create(params)).enqueue(new DefaultApiCallback<>());
        }

        adReporter.startDownload(adDetail, true);
    }

    /**
     * While the keyboard is open, a tap only closes it; otherwise each tap adds one heart to
     * loveLayout.
     */
    private void onRootClick(View v) {
        if (inputVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(msgInput.getWindowToken(), 0);
            }
        } else {
            XlxVoiceLoveLayout layout = loveLayout;
            if (layout != null) {
                ImageView heartView = new ImageView(layout.getContext());
                // If picking a random heart image fails for any reason, the first image is used
                // instead.
                try {
                    int[] drawableIds = layout.drawableIds;
                    heartView.setImageResource(drawableIds[layout.random.nextInt(drawableIds.length)]);
                } catch (Throwable e) {
                    heartView.setImageResource(layout.drawableIds[0]);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                heartView.setLayoutParams(params);
                layout.addView(heartView);

                // The heart fades and grows from 0.3 to full size in 350 ms, then runs the
                // layout's float animation; the listener is given the layout and the heart for the
                // end of the animation.
                AnimatorSet set = new AnimatorSet();
                AnimatorSet appearSet = new AnimatorSet();
                appearSet.playTogether(ObjectAnimator.ofFloat(heartView, "alpha", 0.3f, 1.0f),
                        ObjectAnimator.ofFloat(heartView, "scaleX", 0.3f, 1.0f),
                        ObjectAnimator.ofFloat(heartView, "scaleY", 0.3f, 1.0f));
                appearSet.setDuration(350);
                set.playSequentially(appearSet, layout.createFloatAnimator(heartView));
                set.addListener(new RemoveViewListener(layout, heartView));
                set.start();

                // loveCount grows with every heart, but onLikeCountChanged is called only when the
                // loveNumber view exists; the default does nothing and subclasses may override it.
                int count = ++loveCount;
                if (loveNumber != null) {
                    onLikeCountChanged(count);
                }
            }
        }
    }

    public void onLikeCountChanged(int count) {

    }

    /**
     * Sends the comment and closes the keyboard without adding the message to the list here. The
     * nickname is empty when there is no ad slot.
     */
    public final void sendComment(String comment) {
        AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        HashMap params = new HashMap<>();
        params.put("adId", adDetail.adId);
        params.put("msg", comment);
        params.put("nickname", adSlot != null ? adSlot.getNickname() : "");
        AdApiClient.Holder.INSTANCE.service.sendMessage(RequestParams.create(params)).enqueue(new DefaultApiCallback<>());

        // 关闭输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(msgInput.getWindowToken(), 0);
        }
    }

    /**
     * The reward is granted only once the position is past requestTime. For example, with
     * requestTime 30, second 28 shows "2s后领奖", second 30 shows "0s后领奖", and second 31 reports
     * completion. Setting rewardGranted stops flushPendingComments from calling this again.
     */
    public void onCountdownTick(long currentSeconds) {
        if (currentSeconds > requestTime) {
            AdApiClient.Holder.INSTANCE.service.accomplish(RequestParams.create(Collections.singletonMap("logId", adDetail.logId))).enqueue(new RewardCallback(this));

            rewardGranted = true;
            showReward();
            countDownText.setText("已获得奖励");
        } else {
            countDownText.setText(String.format("%ss后领奖", requestTime - currentSeconds));
        }
    }

    /**
     * Only reveals the divider and close button; the completion request is sent by
     * onCountdownTick.
     */
    public final void showReward() {
        dividerLine.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    public class CommentAdapter extends RecyclerAdapter {

        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }

        @Override
        public void bind(RecyclerAdapter.ViewHolder holder, Object item) {
            LiveVideoDataInfo.ImListDTO data = (LiveVideoDataInfo.ImListDTO) item;

            SpannableStringBuilder builder = new SpannableStringBuilder();
            
            // Type 1 shows a coloured "nickname：" prefix. Every other type wraps the nickname in
            // one space on each side, draws it with NicknameTagSpan at 10 dp, and adds two spaces
            // after it. For "Ann", the text is " Ann " and the spans cover indexes 0 to 4, leaving
            // out the trailing space.
            if (data.getMsgType() == 1) {
                String name = data.getNickname() + "：";
                SpannableString spannableString = new SpannableString(name);
                ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#74CDCF"));
                spannableString.setSpan(color, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } else {
                // 昵称前后各加一个空格
                String name = String.format(" %s ", data.getNickname());
                
                // 昵称标签
                NicknameTagSpan icon = new NicknameTagSpan(this, name);
                SpannableString spannableString = new SpannableString(name);
                // 不包含最后一个空格
                spannableString.setSpan(icon, 0, name.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(LiveVideoActivity.this.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10)), 0, name.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               
                builder.append(spannableString).append("  ");
            }

            // 评论内容
            builder.append(data.getMsg());

            holder.setText(R.id.xlx_voice_tv_comment, builder);
        }
    }

    /**
     * Written by LiveInfoCallback after every poll reply.
     */
    public boolean pollAllowed = true;
    /**
     * Delay in ms between polls; replaced by the server value in loadLiveInfo and on each
     * successful poll.
     */
    public int imPollMilliseconds = 1000;
    /**
     * All delayed tasks go through this one handler, so onDestroy can remove them from it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable pollTask;
    public ApiCall<HttpResponse<LiveVideoDataInfo>> liveCall;

    /**
     * The first item's id becomes the next maxMsgId, then the batch is reversed in place before
     * queueing. For example, [m9, m8, m7] sets lastMsgId to m9 and queues m7, m8, m9. getNumMap()
     * must not be null.
     */
    public void onLiveInfo(LiveVideoDataInfo result) {
        watchCount.setText(String.format("%d人观看", result.getNumMap().getUserNum()));

        List<LiveVideoDataInfo.ImListDTO> list = result.getImList();
        if (list != null && !list.isEmpty()) {
            // 使用第一条数据的msgId作为标记
            lastMsgId = list.get(0).getMsgId();
            // 反转后追加到待显示队列
            Collections.reverse(list);
            pendingComments.addAll(list);
        }
    }

    /**
     * Overwrites pollTask each time, so onDestroy removes the most recent post.
     */
    public final void schedulePoll() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // 轮巡请求IM数据
        pollTask = this::requestComments;
        mainHandler.postDelayed(pollTask, imPollMilliseconds);
    }

    /**
     * Keeps one error dialog per host and resets its texts and listeners on every call; retry uses
     * PlayErrorRetryListener.
     */
    public static void showErrorDialog(LiveVideoActivity host) {
        ErrorDialog dialog = host.errorDialog;
        if (dialog == null) {
            dialog = new ErrorDialog(host);
        }
        host.errorDialog = dialog;
        if (dialog.titleView != null) {
            dialog.titleView.setText("播放失败");
        }
        if (host.errorDialog.messageView != null) {
            host.errorDialog.messageView.setText("直播加载失败，请检查网络连接状态");
        }
        if (host.errorDialog.cancelButton != null) {
            host.errorDialog.cancelButton.setText("退出");
        }
        if (host.errorDialog.confirmButton != null) {
            host.errorDialog.confirmButton.setText("重试");
        }
        host.errorDialog.onCancelListener = new LiveQuitListener(host);
        host.errorDialog.onConfirmListener = new PlayErrorRetryListener(host);
        host.errorDialog.show();
    }

    public void flushPendingComments() {
        // Shows at most one comment per call, and only when more than 3 are waiting or over 700 ms
        // have passed since the last one. For example, 2 waiting with the last shown 500 ms ago
        // shows nothing; at 800 ms, one is shown.
        if (pendingComments.size() > 3 || SystemClock.elapsedRealtime() - lastCommentTime > 700) {
            LiveVideoDataInfo.ImListDTO data = pendingComments.poll();
            if (data != null) {
                // 待显示较多时不逐条刷新
                boolean notifyInsert = pendingComments.size() < 3;
                commentAdapter.dataList.add(data);
                if (notifyInsert) {
                    commentAdapter.notifyItemInserted(commentAdapter.dataList.size() - 1);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
                commentList.scrollToPosition(commentAdapter.dataList.size() - 1);
            }

            // Also updated when the gate passes with an empty queue.
            lastCommentTime = SystemClock.elapsedRealtime();
        }

        if (!rewardGranted) {
            // The player position is in milliseconds, so dividing by 1000 gives whole seconds for
            // the countdown.
            onCountdownTick(((DefaultVideoPlayer) videoPlayer).player.getCurrentPosition() / 1000L);
        }
    }

    /**
     * Intent extra key for an over-page result that skips loadLiveInfo.
     */
    public static final String EXTRA_OVER_PAGE = "EXTRA_OVER_PAGE";
    /**
     * Saved-state key for rewardGranted.
     */
    private static final String STATE_SUFFICE = "STATE_SUFFICE";
    public static final int NO_SELECTION = 0;

}
