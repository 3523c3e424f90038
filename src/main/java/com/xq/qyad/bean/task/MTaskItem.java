/*
 * Holds one daily task as MTaskListData's TaskList lists it: ids, texts, counters, reward figures
 * and display hints. Only task_status, sy_time and vtimes have setters, so those three are the
 * fields a holder can change in place after the list arrives; every other field stays as filled.
 */
package com.xq.qyad.bean.task;

public class MTaskItem {
    private long id;
    private String logid;
    private String title;
    private String desc;
    private int scene;
    private int task_status;
    private int sy_time;
    private int times;
    private int vtimes;
    private int jg_time;
    private int amount;
    private int txq_num;
    /**
     * Reward shown as text beside the int amount; the two are stored separately and not kept in
     * step here.
     */
    private String show_amount;
    private String show_txq_num;
    private int show_style;
    private int high_icon;
    private String packagename;

    public long getId() {
        return id;
    }

    public String getLogid() {
        return logid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getScene() {
        return scene;
    }

    public int getTask_status() {
        return task_status;
    }

    /**
     * Changes the item in place, so a list still holding this object sees the new status without
     * being rebuilt.
     */
    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getSy_time() {
        return sy_time;
    }

    public void setSy_time(int sy_time) {
        this.sy_time = sy_time;
    }

    public int getTimes() {
        return times;
    }

    public int getVtimes() {
        return vtimes;
    }

    public void setVtimes(int vtimes) {
        this.vtimes = vtimes;
    }

    public int getJg_time() {
        return jg_time;
    }

    public int getAmount() {
        return amount;
    }

    public int getTxq_num() {
        return txq_num;
    }

    public String getShow_amount() {
        return show_amount;
    }

    public String getShow_txq_num() {
        return show_txq_num;
    }

    public int getShow_style() {
        return show_style;
    }

    public int getHigh_icon() {
        return high_icon;
    }

    public String getPackagename() {
        return packagename;
    }
}
