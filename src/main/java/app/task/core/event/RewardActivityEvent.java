package app.task.core.event;

/** Opens the reward page with the coins and vouchers earned. */
public class RewardActivityEvent {
    private final int type;
    private final String coin;
    private final String txq;

    /**
     * The amounts stay strings and are handed on without parsing.
     */
    public RewardActivityEvent(int type, String coin, String txq) {
        this.type = type;
        this.coin = coin;
        this.txq = txq;
    }

    public int getType() {
        return type;
    }

    public String getCoin() {
        return coin;
    }

    public String getTxq() {
        return txq;
    }
}
