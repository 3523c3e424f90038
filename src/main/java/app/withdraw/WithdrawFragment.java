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
import app.main.core.network.ApiClient;
import app.main.core.network.ApiService;
import app.main.core.ui.BaseFragment;
import app.main.core.util.common.DialogUtils;
import app.main.core.util.common.UserSession;

import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.home.CTxBean;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.tx.MTXData;
import com.xq.qyad.ui.mine.TxRecordActivity;
import com.xq.zjkd.R;

public class WithdrawFragment extends BaseFragment {
    public WithdrawBinding binding;
    public MTXData txData;          // 缓存提现数据
    public int selectedIndex = 0;
    public boolean needBack = false;

    public void loadTxData() {
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        BaseBean<Object> baseBean = new BaseBean<>();
        ApiClient.getInstance().request(api.getTxData(buildRequest(baseBean)), new TxDataCallback(this));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WithdrawBinding.inflate(inflater, container, false);
        // Reads the flag without a null check, so the fragment must always be created with an
        // arguments bundle; a missing "needBack" key yields false and hides the back button.
        needBack = getArguments().getBoolean("needBack");
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared when the view is destroyed, so callers on later screens must
        // check it; the fragment instance outlives its view.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // Session values are shown first so the header is filled before the fresh withdrawal
            // data arrives and showData overwrites it.
            binding.coinCoin.setText(String.valueOf(UserSession.getInstance().getCredits()));
            binding.coinXj.setText(UserSession.getInstance().getCashAmount() + "元");
        }
        // Together with the calls from bindClickListeners and pull-to-refresh, this can start
        // several identical requests on first display; each response simply redraws the screen.
        loadTxData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTxData();
            }
        });
        // Coupon and bonus sections start hidden in the layout and are only shown when the session
        // config flag equals exactly 1.
        if (UserSession.getInstance().getConfig().getIs_txq() == 1) {
            binding.coinTxqLayout.setVisibility(View.VISIBLE);
        }
        if (UserSession.getInstance().getConfig().getIs_flhb() == 1) {
            binding.coinZsLayout.setVisibility(View.VISIBLE);
            binding.hbLayout.setVisibility(View.VISIBLE);
        }
    }


    public void bindClickListeners() {
        // INVISIBLE rather than GONE keeps the header layout the same whether or not the back
        // button is shown.
        binding.back.setVisibility(needBack ? View.VISIBLE : View.INVISIBLE);
        if (needBack) {
            binding.back.setOnClickListener((view) -> {
                onBackClick(view);
            });
        }
        // The six grid cells map to cash indexes 0 to 5; selectCash relies on that order.
        binding.grid1.gridBg.setOnClickListener((view) -> {
            onGrid0Click(view);
        });
        binding.grid2.gridBg.setOnClickListener((view) -> {
            onGrid1Click(view);
        });
        binding.grid3.gridBg.setOnClickListener((view) -> {
            onGrid2Click(view);
        });
        binding.grid4.gridBg.setOnClickListener((view) -> {
            onGrid3Click(view);
        });
        binding.grid5.gridBg.setOnClickListener((view) -> {
            onGrid4Click(view);
        });
        binding.grid6.gridBg.setOnClickListener((view) -> {
            onGrid5Click(view);
        });
        binding.recordButton.setOnClickListener((view) -> {
            onRecordClick(view);
        });
        binding.coinLayout.setOnClickListener((view) -> {
            onServiceClick(view);
        });
        binding.coinTxqLayout.setOnClickListener((view) -> {
            onRuleClick(view);
        });
        binding.bottomMoneyButton.setOnClickListener((view) -> {
            onWithdrawClick(view);
        });
        binding.coinZsLayout.setOnClickListener((view) -> {
            onExpandClick(view);
        });
        binding.closeImage.setOnClickListener((view) -> {
            onCollapseClick(view);
        });
        loadTxData();
    }

    private void onBackClick(View v) {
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
        DialogUtils.showTxqTaskDialog(getContext());
    }

    /** 提现核心 */
    public final void withdraw() {
        // txData is only set by showData, so a tap before the first successful load reaches this
        // with a null field.
        if (TextUtils.isEmpty(txData.getWeixin())) {
            DialogUtils.showBindWxDialog(this.getContext());
            return;
        }
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        // selectedIndex must point into the current cash list; showData resets it to 0 on every
        // load, so the user's pick is lost after each refresh.
        CTxBean cTxBean = new CTxBean(txData.getCash().get(selectedIndex).getCash_id());
        ApiClient.getInstance().request(api.withdraw(buildRequest(cTxBean)), new WithdrawCallback(this));
    }


    public final void showData(MTXData data) {
        txData = data;
        binding.coinCoin.setText(String.valueOf(data.getCredit()));
        binding.coinTxqText.setText("" + UserSession.getInstance().getTxqNum());
        String content = data.getCredit_content();
        // The credit text is expected in a form such as "1000≈0.1元"; the part after the first "≈"
        // is shown as cash, e.g. "0.1元". Without the sign the cash shows "0元".
        if (content.contains("≈")) {
            String xj = content.split("≈")[1];
            binding.coinXj.setText(xj);
        } else {
            binding.coinXj.setText("0元");
        }
        binding.coinCoinZs.setText(data.getWelfare() + "元");
        // Remaining withdrawals today is the allowed count minus today's count, e.g. 3 - 1 shows
        // 2.
        binding.gridCount.setText("【今天还能提现"+(data.getTxflag() - data.getToday_txflag())+"次】");
        binding.wxAccount.setText("微信客服：" + data.getWxkf());
        UserSession.getInstance().setWxkf(data.getWxkf());
        // With no cash options the grids, selection and bottom button keep their earlier state,
        // and the nickname row is not updated.
        if (data.getCash() == null || data.getCash().size() <= 0) {
            return;
        }
        int n = data.getCash().size();
        // Only the first six options are shown; any extra entries from the server are ignored.
        // Grids beyond the list size are never hidden here, so a shorter list leaves earlier cells
        // visible.
        for (int i = 0; i < n; i++) {
            MTXData.Cash cash = data.getCash().get(i);
            if (i == 0) {
                binding.grid1.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.grid1.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.grid1.gridContent.setText(cash.getContent());
                binding.grid1.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 1) {
                binding.grid2.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.grid2.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.grid2.gridContent.setText(cash.getContent());
                binding.grid2.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 2) {
                binding.grid3.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.grid3.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.grid3.gridContent.setText(cash.getContent());
                binding.grid3.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 3) {
                binding.grid4.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.grid4.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.grid4.gridContent.setText(cash.getContent());
                binding.grid4.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 4) {
                binding.grid5.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.grid5.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.grid5.gridContent.setText(cash.getContent());
                binding.grid5.getRoot().setVisibility(View.VISIBLE);
            } else if (i == 5) {
                binding.grid6.gridRmbText.setText(cash.getAmount_rmb() + "元");
                binding.grid6.gridCoinText.setText("约" + cash.getAmount() + "金币");
                binding.grid6.gridContent.setText(cash.getContent());
                binding.grid6.getRoot().setVisibility(View.VISIBLE);
            }
        }
        // Re-selecting index 0 redraws the bottom panel and button state from the fresh data.
        selectCash(0);

        MLogin userInfo = UserSession.getInstance().getLoginInfo();
        if (userInfo != null) {
            if (userInfo.getIs_wx_bind() == 1) {
                binding.wxName.setText("微信昵称："+userInfo.getNickname());
                binding.wxName.setVisibility(View.VISIBLE);
            }else {
                binding.wxName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * idx must be within the cash list; any value outside 0 to 5 still reaches the list lookup
     * below after every cell has been cleared.
     */
    public final void selectCash(int idx) {
        selectedIndex = idx;
        // All cells are reset to the unselected look before the chosen one is highlighted, so only
        // one cell ever shows as selected.
        binding.grid1.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.grid2.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.grid3.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.grid4.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.grid5.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.grid6.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_un);
        binding.grid1.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.grid2.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.grid3.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.grid4.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.grid5.gridRmbText.setTextColor(getResources().getColor(R.color.black));
        binding.grid6.gridRmbText.setTextColor(getResources().getColor(R.color.black));

        if (idx == 0) {
            binding.grid1.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.grid1.getRoot().setVisibility(View.VISIBLE);
            binding.grid1.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 1) {
            binding.grid2.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.grid2.getRoot().setVisibility(View.VISIBLE);
            binding.grid2.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 2) {
            binding.grid3.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.grid3.getRoot().setVisibility(View.VISIBLE);
            binding.grid3.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 3) {
            binding.grid4.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.grid4.getRoot().setVisibility(View.VISIBLE);
            binding.grid4.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 4) {
            binding.grid5.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.grid5.getRoot().setVisibility(View.VISIBLE);
            binding.grid5.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        } else if (idx == 5) {
            binding.grid6.gridBg.setBackgroundResource(R.drawable.dw_tx_grid_do);
            binding.grid6.getRoot().setVisibility(View.VISIBLE);
            binding.grid6.gridRmbText.setTextColor(getResources().getColor(R.color.color_normal));
        }

        MTXData.Cash cash = txData.getCash().get(idx);
        binding.bottomMoney.setText(cash.getAmount_rmb() + "元");

        if (UserSession.getInstance().getConfig().getIs_flhb() == 1) {
            binding.bottomMoneyAll.setText("实际到账" + cash.getActual_rmb() + "元");
            binding.bottomMoneyAll.setVisibility(View.VISIBLE);
        } else {
            binding.bottomMoneyAll.setVisibility(View.INVISIBLE);
        }
        if (UserSession.getInstance().getConfig().getIs_flhb() == 1) {
            // The equals call means a null welfare_rmb from the server would throw here.
            if (cash.getWelfare_rmb().equals(cash.getActual_rmb())) {
                binding.moreNum.setText(String.valueOf(cash.getActual_rmb()));
                binding.moreLayout.setVisibility(View.VISIBLE);
                binding.moreEmptyLayout.setVisibility(View.GONE);
            } else {
                binding.moreEmptyNum.setText(String.valueOf(cash.getWelfare_rmb()));
                binding.moreEmptyLayout.setVisibility(View.VISIBLE);
                binding.moreLayout.setVisibility(View.GONE);
            }
        } else {
            binding.moreEmptyLayout.setVisibility(View.GONE);
            binding.moreLayout.setVisibility(View.GONE);
        }
        if (UserSession.getInstance().getConfig().getIs_txq() == 1 && cash.getTxq_task() != null) {
            long guiNum2 = UserSession.getInstance().getTxqNum();
            binding.taskTxqNum.setText(cash.getTxq_task().getName());
            // Coupon count is capped at the required number, so the counter never reads more than
            // e.g. 5/5 and the progress never passes 100.
            if (guiNum2 > cash.getTxq_task().getNum()) {
                guiNum2 = cash.getTxq_task().getNum();
            }
            binding.taskTxqCount.setText(guiNum2 + "/" + cash.getTxq_task().getNum());
            // Integer percentage: 2 of 3 gives 66. A required number of 0 would divide by zero.
            binding.taskTxqProgress.setProgress((int) (100 * guiNum2 / cash.getTxq_task().getNum()));
            if (guiNum2 >= cash.getTxq_task().getNum()) {
                binding.taskTxqGet.setText("已达标");
                binding.taskTxqGet.setBackgroundResource(R.drawable.dw_home_btn_undo);
                // An empty listener replaces the earlier coupon handler so a finished task can no
                // longer open the dialog.
                binding.taskTxqGet.setOnClickListener((view2) -> {});
            } else {
                binding.taskTxqGet.setTextColor(getResources().getColor(R.color.white));
                binding.taskTxqGet.setText("领提现券");
                binding.taskTxqGet.setBackgroundResource(R.drawable.dw_home_btn_do);
                binding.taskTxqGet.setOnClickListener((view2) -> {
                    onCouponClick(view2);
                });
            }
            binding.taskLayout.setVisibility(View.VISIBLE);
        } else {
            binding.taskLayout.setVisibility(View.GONE);
        }

        // Checks run in order, so the label shows the first reason that blocks: daily count, then
        // coins, then coupons.
        if (txData.getTxflag() - txData.getToday_txflag() <= 0) {
            binding.bottomMoneyButton.setText("次数不足");
            binding.bottomMoneyButton.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.bottomMoneyButton.setClickable(false);
        } else if (UserSession.getInstance().getCredits() < cash.getAmount()) {
            binding.bottomMoneyButton.setText("余额不足");
            binding.bottomMoneyButton.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.bottomMoneyButton.setClickable(false);
        } else if (UserSession.getInstance().getConfig().getIs_txq() == 1
                && cash.getTxq_task() != null
                && UserSession.getInstance().getTxqNum() < cash.getTxq_task().getNum()) {
            binding.bottomMoneyButton.setText("提现券不足");
            binding.bottomMoneyButton.setBackgroundResource(R.drawable.dw_tx_btn_get_gray);
            binding.bottomMoneyButton.setClickable(false);
        } else {
            binding.bottomMoneyButton.setText("提现");
            binding.bottomMoneyButton.setBackgroundResource(R.drawable.dw_tx_btn_get_red);
            binding.bottomMoneyButton.setClickable(true);
        }
    }

    public final void setPanelVisible(boolean show) {
        binding.buttonLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    public void loadUserInfo() {
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        BaseBean<Object> baseBean = new BaseBean<>();
        ApiClient.getInstance().request(api.getMyCenter(buildRequest(baseBean)), new UserInfoCallback(this));
    }
}
