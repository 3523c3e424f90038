/*
 * Shows a seven-day sign-in calendar and a list of streak tasks, and reports sign-ins and task
 * claims to the server. onCreate collects the seven day tiles and calls requestSignInfo, whose
 * SignInfoCallback stores MSignData in signData and calls bindSignView to paint the tiles, the
 * sign button and a new TaskAdapter. A sign-in is sent from onAdEcpm through signSuccess. Its
 * callback records rewardType and rewardAmount, which onRewardAdClose later reads to launch
 * RewardAdFullActivity. Claiming a task row goes through onClick, finished and FinishCallback, and
 * both successful callbacks call requestSignInfo again so the page is rebuilt from fresh server
 * data.
 */
package com.xq.qyad.ui.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.base.AdBaseActivity;
import app.task.ui.DayItemBinding;
import app.shared.core.databinding.SignBinding;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiService;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.UserSession;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.CSignRPBean;
import com.xq.qyad.bean.dt.MSignRPBean;
import com.xq.qyad.bean.sign.CSignSuccess;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.sign.MSignSuccess;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.zjkd.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 签到页面
 */

public class SignAdActivity extends AdBaseActivity {

    /**
     * Null until the first successful sign-info response; bindSignView and signSuccess both
     * dereference it, so they depend on that response having arrived.
     */
    public MSignData signData;

    //签到成功后的奖励数额和类型
    public String rewardAmount;
    /**
     * Read by onRewardAdClose: 1 routes rewardAmount into the "coin" extra, 3 into the "txq"
     * extra, and any other value leaves both extras empty.
     */
    public int rewardType;

    /**
     * Holds the seven day tiles in insertion order, so index i is day i+1; bindSignView caps its
     * loop at 7 to stay inside this list.
     */
    public ArrayList<DayItemBinding> itemViews = new ArrayList<>();

    public SignBinding binding;

    //展示奖励页面
    @Override
    public void onRewardAdClose(){
        super.onRewardAdClose();
        // Both extras start as empty strings so the reward page always receives both keys; for
        // example, with rewardType 3 and rewardAmount "2" it gets coin "" and txq "2".
        String coin = "";
        String txq = "";
        if (rewardType == 1) {
            coin = rewardAmount;
        }

        if (rewardType == 3) {
            txq = rewardAmount;
        }

        Intent intent = new Intent();
        intent.setClass(this, RewardAdFullActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("txq", txq);

        // Uses the same request code as the launch in FinishCallback, so results from both reward
        // pages come back under one code.
        startActivityForResult(intent, 10086);
    }

    private void onBackClick(View view) {

        finish();
    }

    private void onSignClick(View view) {
        // No sign request is sent from this click; sendSignSuccess is reached only through
        // onAdEcpm.
        openPage(6);
    }

    //领取完成
    public final void finished(int dayNum) {
        // The number passed here is sent as the only request field; through onClick it is the
        // task's id, supplied by TaskAdapter. FinishCallback handles the response.
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        //请求的参数
        CSignRPBean params = new CSignRPBean(dayNum);
        RequestBody body = getRequestBody(params);

        ApiClient.getInstance().subscribe(apiService.sendFinish(body), new FinishCallback(this));
    }

    //点击连续奖励元
    private void onClick(int dayNum, MSignData.TaskListItem item) {
        // Only state 1, which the adapter labels "领取", sends a claim; taps on rows in state 0 or 2
        // do nothing.
        if (item.getState() == 1) {
            finished(dayNum);
        }
    }

    /**
     * A static nested class holds the activity in an explicit field instead of an implicit outer
     * reference.
     */
    public static class FinishCallback extends ApiCallback<BaseResultBean<MSignRPBean>> {

        public final SignAdActivity activity;

        public FinishCallback(SignAdActivity activity) {
            // This is a qualified superclass constructor call. ApiCallback is an inner class that
            // needs an enclosing instance, and a static nested class has none of its own, so the
            // activity is passed in to fill that role.
            activity.super();
            this.activity = activity;
        }

        @Override
        public void onResult(BaseResultBean<MSignRPBean> result) {
            if (result.doesSuccess()) {
                Logger.log("SignActivity", "sendFinish 成功");
                Intent intent = new Intent();
                intent.setClass(activity, RewardAdFullActivity.class);
                // The claimed money goes in the "rp" extra. The follow-up requestSignInfo rebinds
                // the page so the claimed row shows its new state.
                intent.putExtra("rp", result.getData().getMoney());
                activity.startActivityForResult(intent, 10086);
                activity.requestSignInfo();

            } else {
                Logger.log("SignActivity", "sendFinish 失败");
                // On a failed result the server's own message is shown, while onError below only
                // logs after the base handling.
                ToastUtil.show(result.getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.log("SignActivity", "sendFinish 失败");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        //binding绑定注解生成器生成的布局文件
        binding = SignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        c.e.a.j.g_2.f(this);

        // The listeners use binding, so this must run after binding is assigned above.
        initListeners();

        //设置任务列表
        binding.taskList.setLayoutManager(new LinearLayoutManager(SignAdActivity.this));
        binding.taskList.addItemDecoration(new SpaceItemDecoration());
        // The order of these adds fixes the tile-to-day mapping that bindSignView relies on.
        itemViews.add(binding.day1);
        itemViews.add(binding.day2);
        itemViews.add(binding.day3);
        itemViews.add(binding.day4);
        itemViews.add(binding.day5);
        itemViews.add(binding.day6);
        itemViews.add(binding.day7);

        //申请签到的相关信息
        requestSignInfo();

        // The button starts clickable. bindSignView later disables it when today is already
        // signed.
        binding.signButton.setOnClickListener(this::onSignClick);

        //设置页面组件逻辑
        setupViews();
    }

    //自定义列表项间的间距
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 10px bottom gap under every row, including the last one.
            outRect.set(0, 0, 0, 10);  // 10px 间距
        }
    }

    public final void initListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        // The rule button only writes a log entry.
        binding.ruleButton.setOnClickListener((view) -> Logger.log("SignActivity", "SHOW 规则"));
    }

    //显示签到信息进行修改
    public final void bindSignView() {


        // Capped at 7 because itemViews has seven tiles; a longer info list is ignored past its
        // seventh entry.
        int signInfoListSize = this.signData.getSign().getInfo().size();
        if (signInfoListSize > 7) {
            signInfoListSize = 7;
        }
        // allNum is the total signed days and drives the countdown text. weekNum is the count
        // within the seven-day row and decides how many tiles show as signed.
        int allNum = signData.getSign().getUser().getIsSignDays();
        int weekNum = signData.getSign().getUser().getSevenSignDays();
        int endDay = 365;

        // Counts down from 365; for example, allNum 12 shows "还需连续签到353天，直接到账".
        binding.remainDaysText.setText("还需连续签到" + (endDay - allNum) + "天，直接到账");
        for (int i = 0; i < signInfoListSize; i++) {
            MSignData.Info sigInfo = signData.getSign().getInfo().get(i);
            int awardType = sigInfo.getType();

            // Tiles with index below weekNum render as signed; for example, weekNum 3 marks days 1
            // to 3 and leaves days 4 to 7 unsigned.
            if (i < weekNum) {

                // Type 3 gets its own icon. For other types, is_ecpm 1 picks the coin icon and
                // anything else picks the other icon, with separate done and undone variants for
                // each.
                if (awardType == 3) {
                    itemViews.get(i).icon.setBackgroundResource(R.mipmap.icon_txj_do);
                } else {
                    if (sigInfo.getIs_ecpm() == 1) {
                        //金币
                        itemViews.get(i).icon.setBackgroundResource(R.mipmap.ic_task_coin_sign);
                    } else {
                        //提现券
                        itemViews.get(i).icon.setBackgroundResource(R.mipmap.ic_tx_icon_do);
                    }

                }

                // A signed tile shows its mark and hides both the day label and the tag.
                itemViews.get(i).signedMark.setVisibility(View.VISIBLE);
                itemViews.get(i).dayText.setVisibility(View.INVISIBLE);
                itemViews.get(i).tagText.setVisibility(View.INVISIBLE);
                itemViews.get(i).amountText.setTextColor(getResources().getColor(R.color.color_sign_do));
            } else {
                if (awardType == 3) {
                    itemViews.get(i).icon.setBackgroundResource(R.mipmap.icon_txj);
                } else {
                    if (sigInfo.getIs_ecpm() == 1) {
                        //金币
                        itemViews.get(i).icon.setBackgroundResource(R.mipmap.ic_task_coin_un);
                    } else {
                        //提现券
                        itemViews.get(i).icon.setBackgroundResource(R.mipmap.ic_tx_icon_un);
                    }

                }

                itemViews.get(i).signedMark.setVisibility(View.INVISIBLE);
                itemViews.get(i).dayText.setVisibility(View.VISIBLE);

                //显示天数

                itemViews.get(i).dayText.setText((i + 1) + "天");
                itemViews.get(i).amountText.setTextColor(getResources().getColor(R.color.color_sign_undo));

                // The tag is shown only when right_icon is non-empty. The seventh tile (i == 6)
                // uses a different tag background from the rest.
                if (TextUtils.isEmpty(sigInfo.getRight_icon())) {
                    itemViews.get(i).tagText.setVisibility(View.INVISIBLE);
                } else {
                    itemViews.get(i).tagText.setText(sigInfo.getRight_icon());
                    if (i == 6) {
                        itemViews.get(i).tagText.setBackgroundResource(R.mipmap.ic_sign_bg_more);
                    } else {
                        itemViews.get(i).tagText.setBackgroundResource(R.mipmap.ic_sign_bg_normal);
                    }
                    itemViews.get(i).tagText.setVisibility(View.VISIBLE);
                }
            }
            // This runs for signed and unsigned tiles alike, so the amount text appears only when
            // type is not 3 and is_ecpm is not 1.
            if (sigInfo.getType() == 3 || sigInfo.getIs_ecpm() == 1) {
                //提现机会或者金币时隐藏金额
                itemViews.get(i).amountText.setVisibility(View.GONE);
            } else {
                itemViews.get(i).amountText.setText(sigInfo.getAct_min_amount());
                itemViews.get(i).amountText.setVisibility(View.VISIBLE);
            }
        }

        //设置按钮显示
        binding.contentLayout.setVisibility(View.VISIBLE);

        // Only the value 1 disables the button; any other value re-enables it, so a rebind after
        // signing updates it.
        if (signData.getSign().getUser().getIsSignToday() == 1) {//已签到
            binding.signButton.setText("已完成");
            binding.signButton.setBackgroundResource(R.drawable.dw_home_btn_undo);
            binding.signButton.setClickable(false);
        } else {
            binding.signButton.setText("去签到");
            binding.signButton.setBackgroundResource(R.drawable.dw_home_btn_do);
            binding.signButton.setClickable(true);
        }
        // A new adapter is built on every bind, so each refresh replaces the task list completely,
        // with onClick as its listener.
        TaskAdapter adapter = new TaskAdapter(signData.getTask_list(), this, this::onClick);
        binding.taskList.setAdapter(adapter);
    }

    //签到信息获取

    public void requestSignInfo() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);

        // The request carries an empty BaseBean, so nothing page-specific is sent beyond what
        // getRequestBody adds.
        BaseBean<Object> cBaseBean = new BaseBean<>();
        RequestBody body = getRequestBody(cBaseBean);

        ApiClient.getInstance().subscribe(apiService.getSignInfo(body), new SignInfoCallback(this));
    }

    public static class SignInfoCallback extends ApiCallback<BaseResultBean<MSignData>> {

        public final SignAdActivity activity;

        public SignInfoCallback(SignAdActivity activity) {
            activity.super();
            this.activity = activity;
        }

        @Override
        public void onResult(BaseResultBean<MSignData> result) {
            // On failure neither signData nor the views change, so the page keeps whatever it last
            // showed.
            if (result.doesSuccess()) {
                Logger.log("SignActivity", "getSignInfo 成功");
                activity.signData = result.getData();
                activity.bindSignView();
            } else {
                Logger.log("SignActivity", "getSignInfo 失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.log("SignActivity", "getSignInfo 失败");
        }
    }

    // 点击事件监听器接口
    public interface TaskClickListener {
        /**
         * At its call site the first argument receives the task's id, not the adapter position.
         */
        void onItemClick(int position, MSignData.TaskListItem item);
    }

    public static class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
        public List<MSignData.TaskListItem> tasks;
        public Context context;

        public TaskClickListener listener; // 自定义点击事件监听器接口

        public TaskAdapter(List<MSignData.TaskListItem> tasks, Context context, TaskClickListener listener) {
            this.tasks = tasks;
            this.context = context;
            this.listener = listener;
        }

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            MSignData.TaskListItem task = tasks.get(position);
            // Progress is clamped at the target before scaling, using integer division; for
            // example, vtimes 1 and num 3 give 33, and vtimes 5 and num 3 give 100.
            int processPoint = task.getVtimes() > task.getNum() ? task.getNum() : task.getVtimes();
            holder.progressBar.setProgress(processPoint * 100 / task.getNum());
            if (task.getState() == 0) {
                // For state 0 the label shows the days still needed, num minus vtimes; for
                // example, num 7 and vtimes 4 gives "差3天".
                holder.btn.setText("差" + (task.getNum() - task.getVtimes()) + "天");
                holder.btn.setBackgroundResource(R.drawable.dw_home_btn_undo);
            } else if (task.getState() == 1) {
                holder.btn.setText("领取");
                holder.btn.setBackgroundResource(R.drawable.dw_home_btn_do);
            } else if (task.getState() == 2) {
                holder.btn.setText("已领取");
                holder.btn.setBackgroundResource(R.drawable.dw_home_btn_undo);
            }

            // The listener is reset on every bind and captures this row's task, so a recycled
            // holder never acts on a stale item.
            holder.btn.setOnClickListener(v -> {
                if (listener != null) {
                    // This hands over the task's id rather than the position, and that id becomes
                    // the number sent by finished.
                    listener.onItemClick(task.getId(), task);
                }
            });

            holder.title.setText(task.getName());
            holder.content.setText(task.getDesc());
            holder.num.setText("第" + task.getNum() + "天");
        }

        @Override
        public int getItemCount() {
            // A null task list yields zero rows instead of failing.
            return tasks == null ? 0 : tasks.size();
        }

        public static class TaskViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView content;
            public TextView btn;

            public TextView num;

            public ProgressBar progressBar;

            public TaskViewHolder(@NonNull View itemView) {
                super(itemView);
                // These ids come from the item_sign layout inflated in onCreateViewHolder.
                title = itemView.findViewById(R.id.sign_title);
                content = itemView.findViewById(R.id.sign_content);
                btn = itemView.findViewById(R.id.sign_btn);
                num = itemView.findViewById(R.id.sign_count);
                progressBar = itemView.findViewById(R.id.progress);
            }
        }
    }

    //广告相关
    public final void setupViews() {
        // Runs last in onCreate, after the request for sign info has been issued. Ad setup is done
        // first, then loading.
        setTitleBar(binding.titleBar);
        initAd();//初始化
        loadAd();//加载
    }

    @Override
    public void onAdEcpm(GMAdEcpmInfo ecpmInfo) {
        super.onAdEcpm(ecpmInfo);
        // Each eCPM report from the base class sends one sign-in request carrying the pre-eCPM
        // string.
        signSuccess(ecpmInfo.getPreEcpm());
    }


    //签到成功
    public void signSuccess(String ecpm) {

        ApiService apiService = ApiClient.getInstance().create(ApiService.class);

        // The target is the info entry at index weekNum, which is the first unsigned tile; for
        // example, weekNum 2 sends the id of the third entry.
        int weekNum = signData.getSign().getUser().getSevenSignDays();

        int target = signData.getSign().getInfo().get(weekNum).getId();

        //请求的参数
        CSignSuccess params = new CSignSuccess(ecpm, target);
        RequestBody body = getRequestBody(params);
        ApiClient.getInstance().subscribe(apiService.sendSignSuccess(body), new SignSuccessCallback(this));
    }

    public static class SignSuccessCallback extends ApiCallback<BaseResultBean<MSignSuccess>> {

        public final SignAdActivity activity;

        public SignSuccessCallback(SignAdActivity activity) {
            activity.super();
            this.activity = activity;
        }

        @Override
        public void onResult(BaseResultBean<MSignSuccess> result) {
            if (result.doesSuccess()) {
                Logger.log("SignActivity", "sendSignSuccess 成功");

                // rewardType is stored before the amount so onRewardAdClose can choose which extra
                // to fill. For a type other than 1 or 3 the amount is left unchanged.
                activity.rewardType = result.getData().getType();

                if (result.getData().getType() == 1) {
                    //金币在本地保存显示
                    UserSession.getInstance().addCoin(result.getData().getAmount());
                    activity.rewardAmount = String.valueOf(result.getData().getAmount());
                } else if (result.getData().getType() == 3) {
                    //提现机会在本地保存显示
                    UserSession.getInstance().addTxq(result.getData().getAmount());
                    activity.rewardAmount = String.valueOf(result.getData().getAmount());
                }

                // Refetching rebinds the tiles and sign button, which now reflect today's sign-in.
                activity.requestSignInfo();
            } else {
                Logger.log("SignActivity", "sendSignSuccess 失败");
                // The same fixed toast is shown on both a failed result and a network error.
                ToastUtil.show("签到失败，请稍后再试");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.log("SignActivity", "sendSignSuccess 失败");
            ToastUtil.show("签到失败，请稍后再试");
        }
    }
}
