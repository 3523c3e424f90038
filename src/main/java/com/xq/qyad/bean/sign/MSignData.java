/*
 * Read-only sign page data: a Sign holding one User's counters and an Info list, plus a task list.
 * Fields have only getters, so they stay 0 or null unless filled reflectively, and either list may
 * be null. MTaskListData reuses the Sign type.
 */
package com.xq.qyad.bean.sign;

import java.util.List;

public class MSignData {
    private Sign sign;
    private List<TaskListItem> task_list;

    public Sign getSign() {
        return sign;
    }

    public List<TaskListItem> getTask_list() {
        return task_list;
    }

    /**
     * Either getter may return null, so callers check before reading the user's counters or
     * iterating info.
     */
    public static class Sign {
        private User user;
        private List<Info> info;

        public User getUser() {
            return user;
        }

        public List<Info> getInfo() {
            return info;
        }
    }

    /**
     * Three int counters, each 0 when unfilled; no range is checked here.
     */
    public static class User {
        private int isSignDays;
        private int sevenSignDays;
        private int isSignToday;

        public int getIsSignDays() {
            return isSignDays;
        }

        public int getSevenSignDays() {
            return sevenSignDays;
        }

        public int getIsSignToday() {
            return isSignToday;
        }
    }

    /**
     * One Info entry; act_min_amount is kept as text, not as a number.
     */
    public static class Info {
        private int id;
        private int type;
        private int is_ecpm;
        private String right_icon;
        private String act_min_amount;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getIs_ecpm() {
            return is_ecpm;
        }

        public String getRight_icon() {
            return right_icon;
        }

        public String getAct_min_amount() {
            return act_min_amount;
        }
    }

    /**
     * One task row; num and vtimes are separate ints and nothing here relates them.
     */
    public static class TaskListItem {
        private int id;
        private String name;
        private String desc;
        private int num;
        private int vtimes;
        private int state;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getNum() {
            return num;
        }

        public int getVtimes() {
            return vtimes;
        }

        public int getState() {
            return state;
        }
    }
}
