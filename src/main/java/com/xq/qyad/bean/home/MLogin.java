/*
 * Read-only is_wx_bind int and nickname string, defaulting to 0 and null.
 */
package com.xq.qyad.bean.home;

public class MLogin {
    private int is_wx_bind;
    private String nickname;

    public int getIs_wx_bind() {
        return is_wx_bind;
    }

    public String getNickname() {
        return nickname;
    }
}
