/*
 * Tests the withdraw fragment against a test backend server: the balances and options it loads,
 * the withdraw button's label and clickability under each blocking rule, a withdrawal the server
 * records, and taps with no option behind them. Each test starts from a fragment whose first loads
 * have finished and a session with zero coins, zero coupons and coupons off. Session values are
 * set directly and options swapped in with showData, so each button rule is set up without a
 * server round trip.
 */
package app.withdraw;

import static lib.app.core.Waits.waitFor;
import static lib.app.core.Waits.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.xq.qyad.bean.config.MBaseConfig;
import com.xq.qyad.bean.tx.MTXData;
import com.xq.qyad.ui.mine.TxRecordActivity;
import com.xq.zjkd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;
import lib.app.core.common.util.UserSession;
import lib.app.core.net.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {
    private BackendServer server;
    private WithdrawFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // Points the fragment's requests at this server, so its loads and withdrawals are answered
        // here.
        ApiClient.setBaseUrl(server.baseUrl());
        UserSession.getInstance().setCredits(0);
        UserSession.getInstance().setTxqNum(0);
        UserSession.getInstance().setConfig(config(0));
        fragment = addFragment();
        // Both first loads (from onViewCreated and onResume) answered and their loading dialogs gone.
        waitFor(() -> fragment.txData != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WithdrawFragment addFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithdrawFragment fragment = new WithdrawFragment();
        Bundle args = new Bundle();
        args.putBoolean("needBack", false);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its binding exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void showsBalancesAndOptionsThenWithdrawsOnTheServer() throws Exception {
        // From the server's data: 60000 coins shown as 6 yuan, three withdrawals left today, and
        // six options, the last 50 yuan.
        assertEquals("60000", fragment.binding.txCoinCoin.getText().toString());
        assertEquals("6元", fragment.binding.txCoinXj.getText().toString());
        assertEquals("【今天还能提现3次】", fragment.binding.txGridCount.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.txGrid6.getRoot().getVisibility());
        assertEquals("50元", fragment.binding.txGrid6.gridRmbText.getText().toString());

        fragment.binding.txGrid2.gridBg.performClick();
        assertEquals("1元", fragment.binding.txBottomMoney.getText().toString());
        fragment.binding.txGrid1.gridBg.performClick();
        assertEquals("0.3元", fragment.binding.txBottomMoney.getText().toString());

        // The session still holds the zero coins set in setUp, so user info is loaded to bring in
        // the server's 60000 before the button is read.
        fragment.loadUserInfo();
        waitFor(() -> UserSession.getInstance().getCredits() == 60000);
        fragment.selectCash(0);
        assertEquals("提现", button().getText().toString());
        tap(button());
        // The withdrawal is done once the success dialog is up and the reloaded data counts one
        // withdrawal today.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && fragment.txData.getToday_txflag() == 1);
        assertEquals("恭喜提现成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The first option costs 3000 coins: 60000 - 3000 = 57000.
        assertEquals(57000, fragment.txData.getCredit());
        waitFor(() -> UserSession.getInstance().getCredits() == 57000);

        fragment.binding.txRecord.performClick();
        // Building the activity from the started intent loads the record list, which holds only
        // the withdrawal just made.
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        ListView records = Robolectric.buildActivity(TxRecordActivity.class, started).setup().get().findViewById(R.id.record_list);
        waitFor(() -> records.getAdapter() != null);
        assertEquals(1, records.getAdapter().getCount());
        assertTrue(records.getAdapter().getItem(0).toString().endsWith("提现0.3元"));
    }

    @Test
    public void tooFewCoinsDoNotWithdrawAndNoWeChatAsksToBind() throws Exception {
        // 2999 is one coin short of the first option's 3000, so the button names the balance.
        UserSession.getInstance().setCredits(2999);
        fragment.selectCash(0);
        assertEquals("余额不足", button().getText().toString());
        tap(button());
        // Time and a looper run let any request from the tap be answered; no dialog shows, and
        // reloaded data counts no withdrawal today.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        fragment.loadTxData();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(0, fragment.txData.getToday_txflag());

        // With an empty weixin field, calling withdraw directly shows the bind prompt.
        fragment.showData(data(3, 0, ""));
        fragment.withdraw();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先绑定微信后再提现", shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void buttonNamesTheFirstReasonThatBlocks() {
        UserSession.getInstance().setConfig(config(1));
        UserSession.getInstance().setCredits(10000);
        UserSession.getInstance().setTxqNum(2);

        // txflag 2 with today_txflag 2 leaves no withdrawals today; the button says so and cannot
        // be clicked.
        fragment.showData(data(2, 2, "wx"));
        assertEquals("次数不足", button().getText().toString());
        assertFalse(button().isClickable());

        fragment.showData(data(2, 1, "wx"));
        assertEquals("提现", button().getText().toString());
        assertTrue(button().isClickable());
        // The coupon count is capped at the option's need: two held against one needed shows 1/1,
        // against three shows 2/3.
        assertEquals("1/1", fragment.binding.txTaskTxqCount.getText().toString());
        fragment.selectCash(1);
        assertEquals("提现券不足", button().getText().toString());
        assertEquals("2/3", fragment.binding.txTaskTxqCount.getText().toString());
        // With coins and coupons both short the balance is named, so it is checked before coupons.
        UserSession.getInstance().setCredits(9999);
        fragment.selectCash(1);
        assertEquals("余额不足", button().getText().toString());

        // With coupons off the same option passes while two coupons are still held.
        UserSession.getInstance().setConfig(config(0));
        UserSession.getInstance().setCredits(10000);
        fragment.selectCash(1);
        assertEquals("提现", button().getText().toString());
    }

    @Test
    public void tapsWithNoCashOptionBehindThemDoNothing() {
        // Before the first load has answered.
        WithdrawFragment unloaded = addFragment();
        unloaded.binding.txGrid2.gridBg.performClick();
        unloaded.binding.txBottomMoneyBtn.performClick();
        assertNull(unloaded.txData);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Two options now; the sixth cell still shows from the first load.
        fragment.showData(data(2, 0, "wx"));
        // The sixth cell has no option behind it now, so its tap leaves the first option selected
        // at 1 yuan.
        fragment.binding.txGrid6.gridBg.performClick();
        assertEquals(0, fragment.selectedIndex);
        assertEquals("1元", fragment.binding.txBottomMoney.getText().toString());
    }

    private TextView button() {
        return fragment.binding.txBottomMoneyBtn;
    }

    private static MBaseConfig config(int isTxq) {
        return new Gson().fromJson("{\"is_txq\":" + isTxq + ",\"is_flhb\":0}", MBaseConfig.class);
    }

    /** Two options of 10000 coins: the first needs one coupon, the second three. */
    private static MTXData data(int txflag, int todayTxflag, String weixin) {
        // format fills in ids 1 and 2 and coupon needs 1 and 3.
        String cash = "{\"cash_id\":%d,\"amount_rmb\":\"1\",\"amount\":10000,\"content\":\"\",\"actual_rmb\":\"1\","
                + "\"welfare_rmb\":\"0\",\"txq_task\":{\"name\":\"券\",\"num\":%d}}";
        return new Gson().fromJson("{\"credit\":10000,\"credit_content\":\"10000≈1元\",\"welfare\":\"0\",\"txflag\":" + txflag
                + ",\"today_txflag\":" + todayTxflag + ",\"wxkf\":\"kf\",\"weixin\":\"" + weixin + "\",\"cash\":["
                + String.format(cash, 1, 1) + "," + String.format(cash, 2, 3) + "]}", MTXData.class);
    }


}
