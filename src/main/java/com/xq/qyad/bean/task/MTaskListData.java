/*
 * Task page reply: the sign block, reusing MSignData.Sign, the daily task list and the seven-day
 * award. Each level is reached through getters, any of which yields null when not filled, so a
 * reader goes task_list then getDaily, or award_task then getLog_list, checking each step.
 */
package com.xq.qyad.bean.task;

import com.xq.qyad.bean.sign.MSignData;

import java.util.List;

public class MTaskListData {
    private MSignData.Sign signs;
    private TaskList task_list;
    private AwardTask award_task;

    public MSignData.Sign getSigns() {
        return signs;
    }

    public TaskList getTask_list() {
        return task_list;
    }

    public AwardTask getAward_task() {
        return award_task;
    }

    public static class TaskList {
        private List<MTaskItem> daily;

        public List<MTaskItem> getDaily() {
            return daily;
        }
    }

    /** The seven-day award: one log entry a day, sign_status 2 when that day was withdrawn. */
    public static class AwardTask {
        private long user_task_id;
        /**
         * success_count is stored apart from log_list, so it need not equal the list's size here.
         */
        private int success_count;
        private int status;
        private List<Log> log_list;

        public long getUser_task_id() {
            return user_task_id;
        }

        public int getSuccess_count() {
            return success_count;
        }

        public int getStatus() {
            return status;
        }

        public List<Log> getLog_list() {
            return log_list;
        }
    }

    public static class Log {
        private int sign_status;

        public int getSign_status() {
            return sign_status;
        }
    }
}
