package lib.app.core.common.util;

import com.xq.qyad.bean.config.MBaseConfig;
import com.xq.qyad.bean.home.MLogin;

import java.math.BigDecimal;

/**
 * What the app knows of the signed-in user while it runs: balances, counts, the server's base
 * config, the login info and a few settings. 10000 coins are worth 1 yuan.
 */
public class UserSession {
    /**
     * There is one session for the whole process, built eagerly. Its state lives only as long as
     * the process.
     */
    private static final UserSession INSTANCE = new UserSession();

    private long credits;
    private long todayCoin;
    /**
     * Kept as a yuan string, so it starts as "0" rather than null.
     */
    private String welfare = "0";
    private int txqNum;
    /**
     * The config starts empty, so getConfig is non-null before the server answers unless setConfig
     * is given null.
     */
    private MBaseConfig config = new MBaseConfig();
    private MLogin loginInfo;
    private String wxkf;
    private boolean needUpdate;
    private int rewardVideoCount;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public long getCredits() {
        return credits;
    }

    public void setCredits(long credits) {
        this.credits = credits;
    }

    /** A reward: adds to the balance and to today's coins. */
    public void addCoin(long amount) {
        // Both totals move together; only setTodayCoin changes today's count on its own.
        credits += amount;
        todayCoin += amount;
    }

    /** The balance in yuan, e.g. "0.1" for 1000 coins. */
    public String getCashAmount() {
        // Credits are read as ten-thousandths of a yuan: 12345 gives "1.2345", 10000 gives "1",
        // and 0 gives "0".
        return BigDecimal.valueOf(credits, 4).stripTrailingZeros().toPlainString();
    }

    public long getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(long todayCoin) {
        this.todayCoin = todayCoin;
    }

    /** The welfare red packet balance in yuan. */
    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /** Withdrawal coupons held. */
    public int getTxqNum() {
        return txqNum;
    }

    public void setTxqNum(int txqNum) {
        this.txqNum = txqNum;
    }

    public void addTxq(int num) {
        txqNum += num;
    }

    public MBaseConfig getConfig() {
        return config;
    }

    public void setConfig(MBaseConfig config) {
        this.config = config;
    }

    public MLogin getLoginInfo() {
        return loginInfo;
    }

    /** The customer service WeChat id. */
    public String getWxkf() {
        return wxkf;
    }

    public void setWxkf(String wxkf) {
        this.wxkf = wxkf;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getRewardAdCodeId() {
        return "zjkd_reward_video";
    }

    public void onRewardVideoVerified() {
        rewardVideoCount++;
    }
}
