/*
 * Drives the daily task page. loadTaskInfo fetches the page data; TaskInfoCallback stores it in
 * taskData, renders the sign-in row, the task list and the seven-day award panel, then starts a
 * one-second countdown for rows still cooling down. A row click either claims coins, opens a
 * dialog chosen by the row's scene, starts the voice ad, or shows a popup that hands off to
 * MainActivity. Reward callbacks add payouts to the shared UserSession, copy them into amount and
 * txqNum, and reload the page; reportAccumulatedReward turns those two fields into a reward
 * screen. The separate callback classes read and write this fragment's public fields directly.
 */
package app.task.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.task.ui.AwardDayHolder;
import app.task.ui.DayItemBinding;
import app.task.ui.TaskFragmentBinding;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiService;
import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.UserSession;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SimpleLormeTecListener;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.LormeTecLoadListener;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.dt.CTaskBean;
import com.xq.qyad.bean.dt.CTaskRewardLogid;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.task.CTaskAward;
import com.xq.qyad.bean.task.CTaskVoiceAward;
import com.xq.qyad.bean.task.MTaskItem;
import com.xq.qyad.bean.task.MTaskListData;
import com.xq.qyad.ui.MainActivity;
import com.xq.zjkd.R;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment {

    public TaskViewModel viewModel;
    public TaskFragmentBinding binding;

    /**
     * Last successful task-info response. It is null until the first load succeeds, and the render
     * methods and the row click listener all read it, so they only work once TaskInfoCallback has
     * set it.
     */
    public MTaskListData taskData;

    /**
     * Largest sy_time, in seconds, that TaskInfoCallback has seen; it sets the length of the
     * shared countdown. For example, rows at 30 and 45 seconds give 45, run as 45000 ms.
     */
    public int maxCountdown;

    /**
     * The seven sign-in cells and the seven award-day cells in display order, index i being day
     * i+1. Both lists are refilled in onViewCreated because they hold the bindings of the current
     * view.
     */
    public ArrayList<DayItemBinding> signViews = new ArrayList<>();
    public ArrayList<AwardDayHolder> awardDayViews = new ArrayList<>();

    /**
     * Positions in the daily list whose sy_time was above zero at the last load; each timer tick
     * decrements and redraws only these rows.
     */
    public ArrayList<Integer> pendingIndexes;
    public CountDownTimer countDownTimer;
    /**
     * True while countDownTimer runs, so a reload during a countdown doesn't start a second timer
     * that would decrement each row twice per second.
     */
    public boolean isCounting;

    /**
     * Row position of the task whose popup was last accepted; reportVideoWatched counts the
     * watched ad against this row.
     */
    public int selectedIndex;

    /**
     * Set just before handing off to MainActivity's reward flow, so the onResume that follows the
     * return does not reload the list. onResume clears it after one use.
     */
    public boolean skipRefresh = false;

    /**
     * Payout from the last reward reply. It stays here until reportAccumulatedReward shows it and
     * resets both fields to zero.
     */
    public long amount = 0;// 记录上报的金币
    public long txqNum = 0;// 记录上报的提现券

    /**
     * Created on the first successful load and reused after that, even across recreated views.
     */
    public TaskAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TaskFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Anything that can run after this point, such as a late network reply, has to check
        // binding for null before touching views.
        binding = null; // 避免内存泄露
    }

    @Override
    public void onPause() {
        // Stopping on pause keeps the timer from ticking in the background; only a later
        // successful load starts a new countdown.
        super.onPause();

        // 关闭定时循环
        stopCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header is filled from UserSession first, so totals changed by reward flows show
        // before the network reload returns.
        if (binding != null) {
            binding.coinTodayShow.setText(String.valueOf(UserSession.getInstance().getTodayCoin()));
            binding.coinAllCoin.setText("当前金币" + UserSession.getInstance().getCredits());
            binding.coinAllMoney.setText(UserSession.getInstance().getCashAmount() + "元");
            binding.hongbaoMoney.setText(UserSession.getInstance().getWelfare() + "元");
            binding.txqMoney.setText(UserSession.getInstance().getTxqNum() + "");
        }

        if (!skipRefresh){
            loadTaskInfo();
        }
        skipRefresh = false;


    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Created here because the first load is triggered by onResume, which runs after
        // onViewCreated, and its callback clears and refills this list.
        pendingIndexes = new ArrayList<>();

        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(TaskViewModel.class);


        // 设置不同按钮的点击事件
        binding.signButton.setOnClickListener(this::onCoinRuleClick);
        binding.coinTodayLayout.setOnClickListener(this::onCoinTodayClick);
        binding.coinAllLayout.setOnClickListener(this::onCoinAllClick);
        binding.txqLayout.setOnClickListener(this::onTxqClick);

        // A recreated view replaces the cells of the view before it.
        signViews.clear();
        awardDayViews.clear();
        signViews.add(binding.dayLayout1);
        signViews.add(binding.dayLayout2);
        signViews.add(binding.dayLayout3);
        signViews.add(binding.dayLayout4);
        signViews.add(binding.dayLayout5);
        signViews.add(binding.dayLayout6);
        signViews.add(binding.dayLayout7);

        awardDayViews.add(binding.changeLayout1);
        awardDayViews.add(binding.changeLayout2);
        awardDayViews.add(binding.changeLayout3);
        awardDayViews.add(binding.changeLayout4);
        awardDayViews.add(binding.changeLayout5);
        awardDayViews.add(binding.changeLayout6);
        awardDayViews.add(binding.changeLayout7);

        // 配置 RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 开启item分割线
        binding.recyclerView.addItemDecoration(new TaskItemDecoration());
        // 关闭item动画
        binding.recyclerView.setItemAnimator(null);

        // Pull-to-refresh reuses the normal load; TaskInfoCallback stops the spinner on both
        // success and failure.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTaskInfo();
            }
        });

        // The voucher and welfare panels stay hidden unless the matching session config flag
        // equals 1.
        if (UserSession.getInstance().getConfig().getIs_txq() == 1){
            binding.txqLayout.setVisibility(View.VISIBLE);
        }

        if (UserSession.getInstance().getConfig().getIs_flhb() == 1){
            binding.hongbaoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts an empty BaseBean body to getTaskInfo; the whole page render happens in
     * TaskInfoCallback, which is why every reward flow refreshes the page by calling this method.
     */
    public final void loadTaskInfo() {
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(service.getTaskInfo(getRequestBody(new BaseBean<>())), new TaskInfoCallback(this));

    }

    /**
     * The click listener looks up taskData when a click happens, so later loads that replace
     * taskData are seen without rebuilding the adapter.
     */
    public final void setupTaskList(){

        // 配置 RecyclerView
        if (adapter == null){
            // Clicks are dispatched by task_status. Status 4 does nothing and 3 claims the coins.
            // Any other status starts the task only once sy_time has reached zero, and the scene
            // decides how. For example, status 2, sy_time 0 and scene 7 opens the popup, while
            // sy_time 12 ignores the click.
            adapter = new TaskAdapter(taskData.getTask_list().getDaily(),getContext(),position -> {

                MTaskItem taskItem = taskData.getTask_list().getDaily().get(position);
                if (taskItem.getTask_status() == 4){
                    // 任务已完成
                }else {
                    if (taskItem.getTask_status() == 3){
                        // 领取金币
                        sendTaskReward(taskItem.getId(),position);
                    }else {
                        // 执行任务
                        if (taskItem.getSy_time() > 0){
                            // 倒计时未结束，不能完成任务
                        }else {
                            // Scenes 7 and 16 go through the in-page popup and MainActivity; 13
                            // runs the voice ad inside this fragment; 6 reuses the coin-rule
                            // button handler; the rest open dialogs; unknown scenes do nothing.
                            switch (taskItem.getScene()){
                                case 1:  // 视频
                                    DialogUtils.openVideoTask(getContext(),taskItem.getId());
                                    break;
                                case 2:
                                    DialogUtils.openSignTask(getContext(),taskItem.getId());
                                    break;
                                case 3:
                                    DialogUtils.openInviteTask(getContext(),taskItem.getId());
                                    break;
                                case 6://金币规则-type6
                                    onCoinRuleClick(null);
                                    break;
                                case 7://看视频赚-type7
                                case 16://匹配打字-type16
                                    // 弹窗后跳转到对应页面
                                    showTaskPopup(taskItem.getScene(),position);
                                    break;
                                case 8://提现卷-type8
                                    // Scenes 8 and 9 pass the row's logid and amounts rather than
                                    // its id.
                                    DialogUtils.showVoucherTask(getContext(),taskItem.getLogid(),String.valueOf(taskItem.getAmount()),String.valueOf(taskItem.getTxq_num()));
                                    break;
                                case 9://福利红包-type9
                                    DialogUtils.showWelfareTask(getContext(),taskItem.getLogid(),taskItem.getPackagename(),String.valueOf(taskItem.getAmount()));
                                    break;
                                case 10://小游戏-type10
                                    DialogUtils.openSmallGame(getContext());
                                    break;
                                case 11://读小说-type11
                                    DialogUtils.openNovel(getContext());
                                    break;
                                case 13: // 语音红包
                                    loadLormeTec();
                                    break;
                                case 14://方块点击-type14
                                    DialogUtils.openBlockTask(getContext(),taskItem.getId(),taskItem.getTimes(),taskItem.getVtimes(),taskItem.getJg_time());
                                    break;
                                case 15://文字接龙-type15
                                    DialogUtils.openTextChainTask(getContext(),taskItem.getId());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
            binding.recyclerView.setAdapter(adapter);
        }else {
            // setItems calls notifyDataSetChanged, which redraws every row. The check below
            // reattaches the adapter to a list created with a new view.
            adapter.setItems(taskData.getTask_list().getDaily());
            // A recreated view's list does not have the adapter yet.
            if (binding.recyclerView.getAdapter() != adapter) {
                binding.recyclerView.setAdapter(adapter);
            }
        }
    }

    public interface OnTaskItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Binds MTaskItem rows to item_task_task views. It keeps the list reference it is given, so a
     * change made through taskData's daily list shows once that row is notified.
     */
    public static class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder>{

        public List<MTaskItem> items;
        public Context context;

        public OnTaskItemClickListener listener;

        public TaskAdapter(List<MTaskItem> items, Context context, OnTaskItemClickListener listener) {
            this.items = items;
            this.context = context;
            this.listener = listener;
        }

        public void setItems(List<MTaskItem> list){
            items = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_task_task, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            // Button text follows the same status order as the click listener: 4 shows "已完成", 3
            // shows "领取", and other statuses show either the remaining seconds such as "12S" or
            // "去完成".
            MTaskItem task = items.get(position);

            holder.titleView.setText(task.getTitle());

            holder.contentView.setText(task.getDesc());

            if (task.getTask_status() == 4){
                holder.signButton.setText("已完成");
                holder.signButton.setBackgroundResource(R.drawable.dw_home_btn_undo);
            }else if (task.getTask_status() == 3){
                holder.signButton.setText("领取");
                holder.signButton.setBackgroundResource(R.drawable.dw_home_btn_do);
            }else {
                if (task.getSy_time() > 0){
                    holder.signButton.setText(task.getSy_time() + "S");
                    holder.signButton.setBackgroundResource(R.drawable.dw_home_btn_undo);
                }else {
                    holder.signButton.setText("去完成");
                    holder.signButton.setBackgroundResource(R.drawable.dw_home_btn_do);
                }
            }

            // A row with times 0 shows no progress. Otherwise vtimes is capped at times, so with
            // times 5 and vtimes 7 the label reads 5/5 and the bar is full. show_style 2 moves the
            // count into the title and hides the bar.
            if (task.getTimes() == 0){
                holder.progressNumView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }else {
                int doneTimes = task.getVtimes();
                if (task.getVtimes() > task.getTimes()){
                    doneTimes = task.getTimes();
                }
                if (task.getShow_style() != 2){
                    holder.progressNumView.setText(doneTimes + "/" + task.getTimes());
                    // Integer division, so 2 of 3 gives 66; times can't be zero here because of
                    // the check above.
                    holder.progressBar.setProgress(doneTimes * 100 / task.getTimes());
                    holder.progressNumView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }else {
                    holder.titleView.setText(task.getTitle() + "(" + doneTimes + "/" + task.getTimes() + ")");
                    holder.progressNumView.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
            }

            holder.countView.setText(task.getShow_amount());

            // 判断一下 高品
            if (task.getHigh_icon() == 1){
                holder.iconHighView.setVisibility(View.VISIBLE);
            }else {
                holder.iconHighView.setVisibility(View.INVISIBLE);
            }

            // The voucher count is hidden when it is empty or "0". When shown, its high marker
            // follows the same high_icon flag as the coin marker.
            if (TextUtils.isEmpty(task.getShow_txq_num()) || "0".equals(task.getShow_txq_num())){
                // 提现卷
                holder.txjHighView.setVisibility(View.INVISIBLE);
                holder.txjImage.setVisibility(View.INVISIBLE);
                holder.txjCountView.setVisibility(View.INVISIBLE);
            }else {

                holder.txjCountView.setText(task.getShow_txq_num());
                holder.txjImage.setVisibility(View.VISIBLE);
                holder.txjCountView.setVisibility(View.VISIBLE);

                if (task.getHigh_icon() == 1){
                    holder.txjHighView.setVisibility(View.VISIBLE);
                }else {
                    holder.txjHighView.setVisibility(View.INVISIBLE);
                }

            }

            // 添加点击事件
            holder.signButton.setOnClickListener(v -> {
                // position is the one captured at bind time. Rows are only changed in place and
                // rebound, never inserted or removed here, so it matches the index the fragment's
                // listener reads from taskData.
                if (listener != null){
                    listener.onItemClick(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null?0:items.size();
        }

        /**
         * Looks up the ten views of one row once, when the holder is created, so binding reuses
         * them.
         */
        public static class TaskViewHolder  extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView contentView;
            public TextView signButton;
            public TextView countView;
            public TextView progressNumView;
            public ProgressBar progressBar;

            public TextView iconHighView;
            public ImageView txjImage;
            public TextView txjCountView;
            public TextView txjHighView;

            public TaskViewHolder(@NonNull View view) {
                super(view);

                titleView = view.findViewById(R.id.title);
                contentView = view.findViewById(R.id.content);
                signButton = view.findViewById(R.id.sign_btn);
                countView = view.findViewById(R.id.count);

                progressNumView = view.findViewById(R.id.progress_num);
                progressBar = view.findViewById(R.id.progress);

                iconHighView = view.findViewById(R.id.icon_high);
                txjImage = view.findViewById(R.id.txj);
                txjCountView = view.findViewById(R.id.txj_count);
                txjHighView = view.findViewById(R.id.txj_high);
            }
        }
    }

    // 定义 ItemDecoration
    public class TaskItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // The value is in pixels, not dp.
            outRect.set(0, 0, 0, 10); // 每个项底部留10px的间距
        }
    }

    /**
     * The view argument is ignored, which is what lets scene 6 call this with null.
     */
    private void onCoinRuleClick(View view) {
        DialogUtils.showCoinRule(getContext());
    }

    private void onCoinTodayClick(View view) {
        DialogUtils.showWithdrawRule(getContext());
    }

    private void onCoinAllClick(View view) {
        DialogUtils.showTaskRule(getContext());
    }

    private void onTxqClick(View view) {
        DialogUtils.showTxqDialog(getContext());
    }

    /**
     * claimAward decides from the current award status whether this claims the award or only shows
     * the rules.
     */
    private void onAwardClick(View view) {
        // 领取七日换量大奖
        claimAward();
    }

    private void onSignRuleClick(View view) {
        DialogUtils.showTaskRule(getContext());
    }

    // 展示签到
    public final void renderSignDays(){
        // Draws at most seven cells even if the server sends more days; with fewer days, the
        // remaining cells keep what they showed before. Cells before sevenSignDays are drawn as
        // signed, so sevenSignDays 3 marks cells 0 to 2 and shows "4天" on cell 3.
        int count = taskData.getSigns().getInfo().size();

        if (count > 7) {
            count = 7;
        }

        int signedDays = taskData.getSigns().getUser().getIsSignDays();
        int sevenSignDays = taskData.getSigns().getUser().getSevenSignDays();
        // Counts the remaining days against 365; for example, 20 signed days shows 345.
        binding.signDay.setText("还需连续签到"+ (365 - signedDays) +"天，直接到账");


        for (int i = 0; i < count; i++) {

            MSignData.Info signInfo = taskData.getSigns().getInfo().get(i);

            int signType = signInfo.getType();

            // Type 3 days use the voucher icons. Otherwise is_ecpm 1 picks the coin icon and any
            // other value picks the other icon. The signed and unsigned branches differ only in
            // the _do and _un variant.
            if (i < sevenSignDays) {
                // 已签到
                if (signType == 3){
                    signViews.get(i).icon.setBackgroundResource(R.mipmap.icon_txj_do);
                }else {
                    if (signInfo.getIs_ecpm() == 1) {
                        signViews.get(i).icon.setBackgroundResource(R.mipmap.ic_task_coin_sign);
                    } else {
                        signViews.get(i).icon.setBackgroundResource(R.mipmap.ic_tx_icon_do);
                    }
                }

                signViews.get(i).signedMark.setVisibility(View.VISIBLE);
                signViews.get(i).dayText.setVisibility(View.INVISIBLE);
                signViews.get(i).tagText.setVisibility(View.INVISIBLE);

                signViews.get(i).amountText.setTextColor(getResources().getColor(R.color.color_sign_do));
            } else {
                if (signType == 3){
                    signViews.get(i).icon.setBackgroundResource(R.mipmap.icon_txj);
                }else {
                    if (signInfo.getIs_ecpm() == 1) {
                        signViews.get(i).icon.setBackgroundResource(R.mipmap.ic_task_coin_un);
                    } else {
                        signViews.get(i).icon.setBackgroundResource(R.mipmap.ic_tx_icon_un);
                    }
                }

                signViews.get(i).signedMark.setVisibility(View.INVISIBLE);
                signViews.get(i).dayText.setVisibility(View.VISIBLE);
                signViews.get(i).dayText.setText((i + 1) + "天");

                signViews.get(i).amountText.setTextColor(getResources().getColor(R.color.color_sign_undo));

                if (TextUtils.isEmpty(signInfo.getRight_icon())) {
                    signViews.get(i).tagText.setVisibility(View.INVISIBLE);
                } else {
                    signViews.get(i).tagText.setText(signInfo.getRight_icon());

                    // The last cell, index 6, gets its own tag background.
                    if ( i == 6) {
                        signViews.get(i).tagText.setBackgroundResource(R.mipmap.ic_sign_bg_more);
                    } else {
                        signViews.get(i).tagText.setBackgroundResource(R.mipmap.ic_sign_bg_normal);
                    }

                    signViews.get(i).tagText.setVisibility(View.VISIBLE);
                }
            }
            // The amount text shows only for days that are neither type 3 nor is_ecpm 1, whether
            // signed or not.
            if (signInfo.getType() == 3 || signInfo.getIs_ecpm() == 1) {
                signViews.get(i).amountText.setVisibility(View.GONE);
            } else {
                signViews.get(i).amountText.setText(signInfo.getAct_min_amount());
                signViews.get(i).amountText.setVisibility(View.VISIBLE);
            }
        }

        binding.signLayout.setVisibility(View.VISIBLE);
    }

    // 展示七日换量
    public final void renderAwardPanel(){
        // A null award_task hides the panel and returns before the click listeners below are
        // attached.
        if (taskData.getAward_task() == null){
            binding.changeLayout.setVisibility(View.GONE);
            return;
        }
        binding.changeDays.setText("已完成" + taskData.getAward_task().getSuccess_count() +"天");

        // Always draws seven cells. A day counts as done only if the log list has an entry at that
        // index with sign_status 2, so a null or short log leaves the later days "未提".
        for (int i = 0; i < 7; i++) {

            awardDayViews.get(i).dayText.setText("第" + (i + 1) +"天");

            if (taskData.getAward_task().getLog_list() != null && taskData.getAward_task().getLog_list().size() > i 
                    && taskData.getAward_task().getLog_list().get(i).getSign_status() == 2){

                awardDayViews.get(i).dayText.setTextColor(getContext().getResources().getColor(R.color.color_normal));
                awardDayViews.get(i).statusText.setTextColor(getContext().getResources().getColor(R.color.color_normal));
                awardDayViews.get(i).iconText.setTextColor(getContext().getResources().getColor(R.color.color_normal));

                awardDayViews.get(i).statusText.setText("已提");
                awardDayViews.get(i).iconText.setText(getString(R.string.icon_task_do));
            }else {
                awardDayViews.get(i).dayText.setTextColor(getContext().getResources().getColor(R.color.c_normal));
                awardDayViews.get(i).statusText.setTextColor(getContext().getResources().getColor(R.color.c_normal));
                awardDayViews.get(i).iconText.setTextColor(getContext().getResources().getColor(R.color.color_task_un));

                awardDayViews.get(i).statusText.setText("未提");
                awardDayViews.get(i).iconText.setText(getString(R.string.icon_task_un));
            }

        }

        // Statuses 3 and 4 also swap the background behind the button. Status 1, 2 and unknown
        // values change only the button image, so they keep whatever background an earlier render
        // set.
        if (taskData.getAward_task().getStatus() == 1){
            // 任务未达成
            binding.changeGet.setBackgroundResource(R.mipmap.ic_task_change_info);
        }else if (taskData.getAward_task().getStatus() == 2){
            // 任务失败
            binding.changeGet.setBackgroundResource(R.mipmap.ic_task_change_fail);
        }else if (taskData.getAward_task().getStatus() == 3){
            // 待领取
            binding.changeGetBg.setBackgroundResource(R.drawable.dw_task_seven_success_bg);
            binding.changeGet.setBackgroundResource(R.mipmap.ic_task_change_get);
        }else if (taskData.getAward_task().getStatus() == 4){
            // 已领取
            binding.changeGetBg.setBackgroundResource(R.drawable.dw_task_seven_get_bg);
            binding.changeGet.setBackgroundResource(R.mipmap.ic_task_change_success);
        }else {
            binding.changeGet.setBackgroundResource(R.mipmap.ic_task_change_info);
        }

        binding.changeLayout.setVisibility(View.VISIBLE);

        // The listeners are reattached on each render, and the click acts on the award status
        // current at that moment.
        binding.changeGet.setOnClickListener(this::onAwardClick);

        binding.changeLayoutSign.setOnClickListener(this::onSignRuleClick);
    }


    /**
     * One shared timer ticks every second for all pending rows, decrementing each row's sy_time
     * and redrawing it. Its length is the longest remaining time, so rows at 30 and 45 seconds run
     * a 45000 ms timer. The 30-second row keeps ticking below zero, which the adapter and the
     * click listener treat like zero.
     */
    public final void startCountdown(long millisInFuture) {
        // 已有定时器正在进行，直接返回
        if (isCounting) {
            return;
        }

        isCounting = true; // 设置标志为 true，表示定时器已启动

        countDownTimer = new CountDownTimer(millisInFuture, DateUtils.SECOND_IN_MILLIS) { // 每秒触发一次
            @Override
            public void onTick(long millisUntilFinished) {
                for (int i = 0 ; i < pendingIndexes.size() ; i++){
                    taskData.getTask_list().getDaily().get(pendingIndexes.get(i)).setSy_time(taskData.getTask_list().getDaily().get(pendingIndexes.get(i)).getSy_time() - 1);
                    adapter.notifyItemChanged(pendingIndexes.get(i));
                }
            }

            // At the end the pending list is cleared and the flag reset, so the next load can
            // start a fresh timer.
            @Override
            public void onFinish() {
                // 倒计时结束，清空数据
                pendingIndexes.clear();
                // The next load's countdowns start a new timer.
                isCounting = false;
            }
        }.start();
    }

    // 停止倒计时
    public final void stopCountdown() {
        // The null check makes repeated pauses harmless; pendingIndexes is left as it is.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            isCounting = false; // 停止定时器，设置标志为 false
            countDownTimer = null; // 释放定时器引用
        }
    }

    public final void showTaskPopup(int type,int index){

        bindPopupButtons(type,index);
    }



    /**
     * Shows the popup that is part of the fragment's layout and rebinds its buttons on each call,
     * so the background click carries the latest scene and row.
     */
    public final void bindPopupButtons(int type,int index) {

        binding.successLayout.setVisibility(View.VISIBLE);

        binding.successClose.setOnClickListener(this::closePopup);

        binding.successBg.setOnClickListener(v ->onPopupTaskClick(index,type,v));
    }

    private void closePopup(View view) {
        binding.successLayout.setVisibility(View.GONE);
    }

    /**
     * Records the row and sets skipRefresh before starting MainActivity's reward flow, so the
     * return to this fragment doesn't reload the list. The activity is cast to MainActivity here.
     */
    private void onPopupTaskClick(int index,int type,View view) {
        // 关闭
        binding.successLayout.setVisibility(View.GONE);

        // 跳转
        selectedIndex = index;

        skipRefresh = true;
        ((MainActivity)(getActivity())).startReward(type,"fra_task");
    }

    // 上报领取
    public final void sendTaskReward(long id, final int position) {
        // Sends the task id with the value 4; TaskFinishCallback then updates the row at position.
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(service.receiveTaskReward(getRequestBody(new CTaskRewardLogid(id, 4))), new TaskFinishCallback(this, position));
    }

    public final void claimAward() {
        // Only status 3 sends a claim; any other status opens the rules dialog. award_task is
        // non-null here because the button is bound only after renderAwardPanel's null check.
        if (taskData.getAward_task().getStatus() != 3){
            // 跳转换量规则
            DialogUtils.showTaskRule(getContext());
            return;
        }
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(service.receiveAward(getRequestBody(new CTaskAward(taskData.getAward_task().getUser_task_id()))), new GetAwardCallback(this));
    }

    // 上报taskid
    public final void sendTaskFinish(long id, String adCode) {
        // 清空记录的金币
        amount = 0;
        // Both fields are zeroed before the report so VideoLookedCallback shows only this video's
        // payout.
        txqNum = 0;
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(service.reportVideoLooked(getRequestBody(new CTaskBean(id,adCode))), new VideoLookedCallback(this));
    }

    // 上报语音红包
    public final void sendVoiceReward(String tagId, float iCPM, int stepNum) {
        // iCPM is sent as a string. The callback is created with showLoading false and stores the
        // payout, which is shown when the ad closes.
        Logger.debug("TaskFragment", "sendVoiceReward == > tagId = " + tagId + ",iCPM = " + iCPM + ",stepNum = " + stepNum);
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(service.reportVoiceReward(getRequestBody(new CTaskVoiceAward(String.valueOf(iCPM), tagId, stepNum))), new VoiceRewardCallback(this, false));
    }

    public void reportVideoWatched(String adCode) {
        // Returns without doing anything if there is no data or selectedIndex is past the end of
        // the list. Otherwise it counts one watched ad locally and marks the row claimable when it
        // reaches times. For example, times 3 and vtimes 2 becomes 3 with status 3. The report
        // reloads the list afterwards in any case.
        if (taskData == null || taskData.getTask_list() == null || selectedIndex >= taskData.getTask_list().getDaily().size()){
            return;
        }
        MTaskItem taskItem = taskData.getTask_list().getDaily().get(selectedIndex);
        taskItem.setVtimes(taskItem.getVtimes() + 1);
        if (taskItem.getVtimes() >= taskItem.getTimes()){
            // 可领取
            taskItem.setTask_status(3);
        }
        // 上报
        sendTaskFinish(taskItem.getId(), adCode);
    }

    // 请求语音广告
    public final void loadLormeTec() {
        Logger.debug("TaskFragment", "initYuyin");
        // The loading indicator stays until one of the load callbacks hides it. amount and txqNum
        // are reset so only this ad session's payout is shown when it closes.
        showLoading();
        amount = 0;//记录单个视频奖励的数量
        txqNum = 0;//记录单个视频提现劵数量
        AdSlot adSlot = new AdSlot
                .Builder()
                .resourceId("YOUR_VOICE_AD_RESOURCE_ID")//ad_id
                .build();
        SpeechVoiceSdk.getAdManger().loadLormeTec(getContext(), adSlot, new LormeTecLoadListener() {

            @Override
            public void onAdLoadError(int errorCode, String errorMessage) {
                Logger.debug("TaskFragment", "onAdLoadError: errorCode = " + errorCode + ", errorMsg = " + errorMessage);
                ToastUtil.show("请稍后再试");
                hideLoading();
            }

            @Override
            public void onAdLoadSuccess(float eCPM, int maxReadNum, int surPlusReadNum) {
                Logger.debug("TaskFragment", "onAdLoadSuccess: eCPM = " + eCPM + " , maxReadNum = " + maxReadNum +",surplusReadNum" + surPlusReadNum);
                // With no reads left, the ad is not shown and only a toast appears.
                if (surPlusReadNum > 0) {
                    showLormeTec();
                } else {
                    ToastUtil.show("任务已完成，请明天重试");
                }
                hideLoading();
            }
        });
    }

    // 开始播放语音红包
    public final void showLormeTec() {
        Logger.debug("TaskFragment", "showYuyin");
        SpeechVoiceSdk.getAdManger().showLormeTec(getContext(), new SimpleLormeTecListener() {

            @Override
            public AdReward getRewardInfo(float iCpm, AdReward reward, int stepNum) {
                Logger.debug("TaskFragment", "getRewardInfo: iCPM = " + iCpm + ", stepNum = " + stepNum);
                // The displayed reward is half of iCpm / 1000 × 10000. For example, iCpm 20 gives
                // a base of 200, shows 100 coins, and labels 10 vouchers. These are display values
                // only; the credited amounts come from the server reply to sendVoiceReward.
                float baseReward = iCpm / 1000F * 10000;
                if (UserSession.getInstance().getConfig().getIs_txq() == 1){
                    reward.setRewardName("金币+" + (int) (( baseReward* 0.5f) * 0.1) + "提现券");//设置每个视频平均能拿到的提现券数 这里的数值默认是是每个视频拿到的金币的10%
                }else {
                    reward.setRewardName("金币");
                }
                reward.setRewardCount(baseReward * 0.5f);   //展示的奖励金额
                return reward;
            }

            @Override
            public void onRewardVerify(String tagId, float iCpm, int stepNum) {
                super.onRewardVerify(tagId, iCpm, stepNum);
                Logger.debug("TaskFragment", "onRewardVerify: tagId = " + tagId + ", iCPM = " + iCpm + ", stepNum = " + stepNum);
                sendVoiceReward(tagId, iCpm, stepNum);
            }

            @Override
            public void onAdError(int errorCode) {
                Logger.debug("TaskFragment", "onAdError: errorCode = " + errorCode);
                super.onAdError(errorCode);
                if (errorCode == 8011) {
                    // 错误码8011时重新请求语音广告
                    loadLormeTec();
                }
            }

            @Override
            public void onAdClose() {
                Logger.debug("TaskFragment", "onAdClose");
                super.onAdClose();
                // Closing the ad shows whatever the last VoiceRewardCallback stored in amount and
                // txqNum.
                reportAccumulatedReward();
            }

        });
    }

    // 汇总弹窗激励
    public void reportAccumulatedReward() {
        // Opens MainActivity's reward screen with type 7 only if something was earned, then zeros
        // both fields so a later call doesn't show it again. Callbacks overwrite these fields
        // rather than add to them, so the screen shows the last reply's payout.
        if (amount > 0 || txqNum > 0) {
            ((MainActivity)(getActivity())).startRewardActivity(7, String.valueOf(amount),String.valueOf(txqNum));
        }
        amount = 0;
        txqNum = 0;
    }
}
