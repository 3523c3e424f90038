/*
 * Drives the cash-out screen: a grid of up to six withdrawal options, the user's balances, and a
 * withdraw button whose label and clickability show whether the chosen option can be taken.
 * loadTxData fetches the data, and TxDataCallback hands it to showData, which caches it in txData,
 * fills the grid and calls selectCash(0). selectCash records selectedIndex, restyles the grid, and
 * recomputes the bottom panels and the button from txData plus the UserSession singleton. withdraw
 * sends the chosen option's cash_id, and WithdrawCallback then reloads both the data and the
 * session counters. The callbacks write through the public binding field, which is set only
 * between onCreateView and onDestroyView.
 */
package app.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.task.ui.WithdrawBinding;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiService;
import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.UserSession;

import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.home.CTxBean;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.tx.MTXData;
import com.xq.qyad.ui.mine.TxRecordActivity;
import com.xq.zjkd.R;

public class WithdrawFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; the three callbacks reach the views
     * through this field.
     */
    public WithdrawBinding binding;
    public MTXData txData;          // 缓存提现数据
    /**
     * Index into txData.getCash(). Only selectCash changes it, and only after a bounds check;
     * withdraw reads it.
     */
    public int selectedIndex = 0;
    /**
     * Read from the arguments in onCreateView, before bindClickListeners uses it later in
     * onViewCreated.
     */
    public boolean needBack = false;

    /**
     * Results arrive in TxDataCallback. The callers are bindClickListeners, onResume,
     * pull-to-refresh and a successful withdrawal, so on first display both onViewCreated and
     * onResume send a request.
     */
    public void loadTxData() {
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(api.getTxData(getRequestBody(new BaseBean<>())), new TxDataCallback(this));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WithdrawBinding.inflate(inflater, container, false);
        // The fragment needs an arguments Bundle; a missing key reads as false and hides the back
        // button.
        needBack = getArguments().getBoolean("needBack");
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the view is gone; onResume checks for null before
        // touching any views.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // Shows the session's cached values at once, until the fresh data from loadTxData
            // overwrites the coin text in showData.
            binding.txCoinCoin.setText(String.valueOf(UserSession.getInstance().getCredits()));
            binding.txCoinXj.setText(UserSession.getInstance().getCashAmount() + "元");
        }
        loadTxData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTxData();
            }
        });
        // These panels are only ever made visible, and only when the config flag equals 1; any
        // other value leaves them as the layout declares.
        if (UserSession.getInstance().getConfig().getIs_txq() == 1) {
            binding.txCoinTxqLayout.setVisibility(View.VISIBLE);
        }
        if (UserSession.getInstance().getConfig().getIs_flhb() == 1) {
            binding.txCoinZsLayout.setVisibility(View.VISIBLE);
            binding.tipFl.setVisibility(View.VISIBLE);
        }
    }


    public void bindClickListeners() {
        ((View) binding.back.getParent()).setVisibility(needBack ? View.VISIBLE : View.INVISIBLE);
        if (needBack) {
            binding.back.setOnClickListener((view) -> {
                onBackClick(view);
            });
        }
        // Cells txGrid1 to txGrid6 map to option indices 0 to 5. selectCash ignores taps on cells
        // that have no option behind them.
        binding.txGrid1.gridBg.setOnClickListener((view) -> {
            onGrid0Click(view);
        });
        binding.txGrid2.gridBg.setOnClickListener((view) -> {
            onGrid1Click(view);
        });
        binding.txGrid3.gridBg.setOnClickListener((view) -> {
            onGrid2Click(view);
        });
        binding.txGrid4.gridBg.setOnClickListener((view) -> {
            onGrid3Click(view);
        });
        binding.txGrid5.gridBg.setOnClickListener((view) -> {
            onGrid4Click(view);
        });
        binding.txGrid6.gridBg.setOnClickListener((view) -> {
            onGrid5Click(view);
        });
        binding.txRecord.setOnClickListener((view) -> {
            onRecordClick(view);
        });
        binding.txCoinLayout.setOnClickListener((view) -> {
            onServiceClick(view);
        });
        binding.txCoinTxqLayout.setOnClickListener((view) -> {
            onRuleClick(view);
        });
        binding.txBottomMoneyBtn.setOnClickListener((view) -> {
            onWithdrawClick(view);
        });
        binding.txCoinZsLayout.setOnClickListener((view) -> {
            onExpandClick(view);
        });
        binding.hbGzClose.setOnClickListener((view) -> {
            onCollapseClick(view);
        });
        // Sends the first data load as soon as all listeners are in place.
        loadTxData();
    }

    private void onBackClick(View v) {
        // Finishes the whole hosting activity; this handler is only wired when needBack is true.
        this.getActivity().finish();
    }

    private void onWithdrawClick(View v) {
        withdraw();
    }

    private void onRecordClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getContext(), TxRecordActivity.class);
        startActivity(intent);
    }

    private void onServiceClick(View v) {
        DialogUtils.showServiceDialog(getContext());
    }

    private void onRuleClick(View v) {
        DialogUtils.showTxqDialog(getContext());
    }

    private void onExpandClick(View v) {
        setPanelVisible(true);
    }

    private void onCollapseClick(View v) {
        setPanelVisible(false);
    }

    private void onGrid0Click(View v) {
        selectCash(0);
    }

    private void onGrid1Click(View v) {
        selectCash(1);
    }

    private void onGrid2Click(View v) {
        selectCash(2);
    }

    private void onGrid3Click(View v) {
        selectCash(3);
    }

    private void onGrid4Click(View v) {
        selectCash(4);
    }

    private void onGrid5Click(View v) {
        selectCash(5);
    }

    private void onCouponClick(View v) {
        // Reached only through the listener that selectCash installs while the selected option's
        // coupon goal is not met.
        DialogUtils.showTxqTaskDialog(getContext());
    }

    /** 提现核心 */
    public final void withdraw() {
        // txData is only set by showData: a tap before the first successful load does nothing.
        if (txData == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike. When getWeixin() is either, the bind dialog
        // is shown instead of sending the request.
        if (TextUtils.isEmpty(txData.getWeixin())) {
            DialogUtils.showBindWxDialog(this.getContext());
            return;
        }
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        // Sends only the selected option's cash_id. The count, balance and coupon limits are not
        // checked here; they are enforced only by the clickability that selectCash gives the
        // button.
        ApiClient.getInstance().subscribe(api.withdraw(getRequestBody(new CTxBean(txData.getCash().get(selectedIndex).getCash_id()))), new WithdrawCallback(this));
    }


    public final void showData(MTXData data) {
        // Cached before the views are filled, so selectCash(0) below already sees the new option
        // list.
        txData = data;
        binding.txCoinCoin.setText(String.valueOf(data.getCredit()));
        binding.txCoinTxq.setText("" + UserSession.getInstance().getTxqNum());
        String content = data.getCredit_content();
        // Shows the text after the first ≈: for example, "100≈0.01元" shows "0.01元". Content
        // without ≈ shows "0元".
        if (content.contains("≈")) {
            binding.txCoinXj.setText(content.split("≈")[1]);
        } else {
            binding.txCoinXj.setText("0元");
        }
        binding.txCoinCoinZs.setText(data.getWelfare() + "元");
        // Remaining withdrawals for today: a txflag of 5 with a today_txflag of 2 shows 3.
        binding.txGridCount.setText("【今天还能提现"+(data.getTxflag() - data.getToday_txflag())+"次】");
        binding.txWxAccount.setText("微信客服：" + data.getWxkf());
        UserSession.getInstance().setWxkf(data.getWxkf());
        // A null or empty list stops here. The grid, the selection, the bottom panel and the
        // nickname keep whatever an earlier call set.
        if (data.getCash() == null || data.getCash().size() <= 0) {
            return;
        }
        int n = data.getCash().size();
        // Only indices 0 to 5 are drawn, and later entries are skipped. Cells past the end of the
        // list are not hidden here.
        for (int i = 0; i < n; i++) {
            MTXData.Cash cash = data.getCash().get(i);
            if (i == 0) {
                binding.txGrid1.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.txGrid1.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.txGrid1.gridContent.setText(cash.getContent());
                binding.txGrid1.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 1) {
                binding.txGrid2.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.txGrid2.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.txGrid2.gridContent.setText(cash.getContent());
                binding.txGrid2.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 2) {
                binding.txGrid3.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.txGrid3.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.txGrid3.gridContent.setText(cash.getContent());
                binding.txGrid3.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 3) {
                binding.txGrid4.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.txGrid4.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.txGrid4.gridContent.setText(cash.getContent());
                binding.txGrid4.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 4) {
                binding.txGrid5.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.txGrid5.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.txGrid5.gridContent.setText(cash.getContent());
                binding.txGrid5.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 5) {
                binding.txGrid6.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.txGrid6.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.txGrid6.gridContent.setText(cash.getContent());
                binding.txGrid6.getRoot().setVisibility(View.VISIBLE);
            }
        }
        // Every load that has options resets the selection to the first one and recomputes the
        // bottom panel and button.
        selectCash(0);

        MLogin userInfo = UserSession.getInstance().getLoginInfo();
        if (userInfo != null) {
            // The nickname shows only when is_wx_bind equals 1; with no login info the label stays
            // unchanged.
            if (userInfo.getIs_wx_bind() == 1) {
                binding.wxName.setText("微信昵称："+userInfo.getNickname());
                binding.wxName.setVisibility(View.VISIBLE);
            }else {
                binding.wxName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An idx with no option behind it (before the first load, or a cell left showing from a longer
     * earlier list) changes nothing.
     */
    public final void selectCash(int idx) {
        if (txData == null || txData.getCash() == null || idx >= txData.getCash().size()) {
            return;
        }
        selectedIndex = idx;
        // All six cells are reset to the unselected style first, so afterwards only the chosen
        // cell is highlighted.
        binding.txGrid1.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.txGrid2.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.txGrid3.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.txGrid4.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.txGrid5.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.txGrid6.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.txGrid1.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.txGrid2.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.txGrid3.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.txGrid4.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.txGrid5.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.txGrid6.gridRmbText.setTextColor(getResources().getColor(R.color.black));

        // Besides being highlighted, the chosen cell is also made visible.
        if (idx == 0) {
            binding.txGrid1.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.txGrid1.getRoot().setVisibility(View.VISIBLE);
            binding.txGrid1.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 1) {
            binding.txGrid2.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.txGrid2.getRoot().setVisibility(View.VISIBLE);
            binding.txGrid2.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 2) {
            binding.txGrid3.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.txGrid3.getRoot().setVisibility(View.VISIBLE);
            binding.txGrid3.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 3) {
            binding.txGrid4.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.txGrid4.getRoot().setVisibility(View.VISIBLE);
            binding.txGrid4.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 4) {
            binding.txGrid5.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.txGrid5.getRoot().setVisibility(View.VISIBLE);
            binding.txGrid5.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 5) {
            binding.txGrid6.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.txGrid6.getRoot().setVisibility(View.VISIBLE);
            binding.txGrid6.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        }

        MTXData.Cash cash = txData.getCash().get(idx);
        binding.txBottomMoney.setText(cash.getAmount_rmb() + "元");

        // With flhb set to 1 the actual amount is shown; otherwise INVISIBLE keeps the row's
        // space.
        if (UserSession.getInstance().getConfig().getIs_flhb() == 1) {
            binding.txBottomMoneyAll.setText("实际到账" + cash.getActual_rmb() + "元");
            binding.txBottomMoneyAll.setVisibility(View.VISIBLE);
        } else {
            binding.txBottomMoneyAll.setVisibility(View.INVISIBLE);
        }
        if (UserSession.getInstance().getConfig().getIs_flhb() == 1) {
            // The values are compared with equals, not ==. When the welfare and actual amounts
            // match, txMoreLayout shows the actual amount; otherwise txMoreEmptyLayout shows the
            // welfare amount. At most one of the two layouts is visible.
            if (cash.getWelfare_rmb().equals(cash.getActual_rmb())) {
                binding.txMoreLayoutNum.setText(String.valueOf(cash.getActual_rmb()));
                binding.txMoreLayout.setVisibility(View.VISIBLE);
                binding.txMoreEmptyLayout.setVisibility(View.GONE);
            } else {
                binding.txMoreEmptyLayoutNum.setText(String.valueOf(cash.getWelfare_rmb()));
                binding.txMoreEmptyLayout.setVisibility(View.VISIBLE);
                binding.txMoreLayout.setVisibility(View.GONE);
            }
        } else {
            binding.txMoreEmptyLayout.setVisibility(View.GONE);
            binding.txMoreLayout.setVisibility(View.GONE);
        }
        if (UserSession.getInstance().getConfig().getIs_txq() == 1 && cash.getTxq_task() != null) {
            long txqCount = UserSession.getInstance().getTxqNum();
            binding.txTaskTxqNum.setText(cash.getTxq_task().getName());
            // Clamps the count so it never exceeds the goal: 7 coupons held against a goal of 5
            // shows 5/5 and full progress.
            if (txqCount > cash.getTxq_task().getNum()) {
                txqCount = cash.getTxq_task().getNum();
            }
            binding.txTaskTxqCount.setText(txqCount + "/" + cash.getTxq_task().getNum());
            // Multiplying by 100 before dividing keeps the integer percentage: 2 of 5 gives 200/5
            // = 40, whereas dividing 2/5 first would give 0.
            binding.txTaskTxqProgress.setProgress((int) (100 * txqCount / cash.getTxq_task().getNum()));
            if (txqCount >= cash.getTxq_task().getNum()) {
                binding.txTaskTxqGet.setText("已达标");
                binding.txTaskTxqGet.setBackgroundResource(R.drawable.dw_home_btn_undo);
                // Replaces any coupon listener set by an earlier selection with a no-op, because
                // the button keeps its listener across calls.
                binding.txTaskTxqGet.setOnClickListener((view) -> {});
            } else {
                binding.txTaskTxqGet.setTextColor(getResources().getColor(R.color.white));
                binding.txTaskTxqGet.setText("领提现券");
                binding.txTaskTxqGet.setBackgroundResource(R.drawable.dw_home_btn_do);
                binding.txTaskTxqGet.setOnClickListener((view) -> {
                    onCouponClick(view);
                });
            }
            binding.txTaskLayout.setVisibility(View.VISIBLE);
        } else {
            binding.txTaskLayout.setVisibility(View.GONE);
        }

        // The checks run in priority order, and the first failing one sets the button's label and
        // makes it unclickable. The order is: remaining withdrawals today, then session credits
        // against the option's coin amount, then coupons held against the goal.
        if (txData.getTxflag() - txData.getToday_txflag() <= 0) {
            binding.txBottomMoneyBtn.setText("次数不足");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.txBottomMoneyBtn.setClickable(false);
        } else if (UserSession.getInstance().getCredits() < cash.getAmount()) {
            binding.txBottomMoneyBtn.setText("余额不足");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.txBottomMoneyBtn.setClickable(false);
        } else if (UserSession.getInstance().getConfig().getIs_txq() == 1
                && cash.getTxq_task() != null
                && UserSession.getInstance().getTxqNum() < cash.getTxq_task().getNum()) {
            binding.txBottomMoneyBtn.setText("提现券不足");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.txBottomMoneyBtn.setClickable(false);
        } else {
            binding.txBottomMoneyBtn.setText("提现");
            binding.txBottomMoneyBtn.setBackgroundResource(R.drawable.dw_tx_btn_get_red);
            binding.txBottomMoneyBtn.setClickable(true);
        }
    }

    public final void setPanelVisible(boolean show) {
        // GONE also removes the panel from the layout. txCoinZsLayout opens it and hbGzClose
        // closes it.
        binding.hbGzLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Called after a successful withdrawal, so that later reads of the session see the updated
     * counters.
     */
    public void loadUserInfo() {
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(api.getMyCenter(getRequestBody(new BaseBean<>())), new UserInfoCallback(this));
    }
}
