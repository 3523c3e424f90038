/*
 * Withdrawal page reply: a long credit with its credit_content text, welfare text, two flags, two
 * contact strings and the list of cash options. Each Cash pairs a long amount with several rmb
 * strings and an optional TxqTask giving a name and a count.
 */
package com.xq.qyad.bean.tx;

import java.util.List;

public class MTXData {
    private long credit;
    private String credit_content;
    private String welfare;
    private int txflag;
    private int today_txflag;
    private String wxkf;
    private String weixin;
    /**
     * Null when the reply carries no options; the getter hands out this same list, so changes to
     * it change this object.
     */
    private List<Cash> cash;

    public long getCredit() {
        return credit;
    }

    public String getCredit_content() {
        return credit_content;
    }

    public String getWelfare() {
        return welfare;
    }

    public int getTxflag() {
        return txflag;
    }

    public int getToday_txflag() {
        return today_txflag;
    }

    public String getWxkf() {
        return wxkf;
    }

    public String getWeixin() {
        return weixin;
    }

    public List<Cash> getCash() {
        return cash;
    }

    public static class Cash {
        /**
         * An int, the same type CTxBean's constructor takes for cash_id.
         */
        private int cash_id;
        private String amount_rmb;
        /**
         * amount is a long while the rmb figures are strings; none is computed from another here.
         */
        private long amount;
        private String content;
        private String actual_rmb;
        private String welfare_rmb;
        private TxqTask txq_task;

        public int getCash_id() {
            return cash_id;
        }

        public String getAmount_rmb() {
            return amount_rmb;
        }

        public long getAmount() {
            return amount;
        }

        public String getContent() {
            return content;
        }

        public String getActual_rmb() {
            return actual_rmb;
        }

        public String getWelfare_rmb() {
            return welfare_rmb;
        }

        public TxqTask getTxq_task() {
            return txq_task;
        }
    }

    /** The coupons an option needs. */
    public static class TxqTask {
        private String name;
        private int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
