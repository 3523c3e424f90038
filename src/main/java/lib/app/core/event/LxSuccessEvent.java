package lib.app.core.event;

/**
 * Posted when a trial (laxin) task is rewarded: the coins and withdrawal coupons it earned.
 */
public class LxSuccessEvent {
    public final String coin;
    public final String txq;

    /**
     * The amounts stay strings, the same form showRewardDialog takes.
     */
    public LxSuccessEvent(String coin, String txq) {
        this.coin = coin;
        this.txq = txq;
    }
}
