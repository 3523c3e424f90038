// Stand-in for the voice-ad SDK's live room data from the ad server: viewer count and new comments.
package com.xlx.speech.voicereadsdk.bean.resp;

import java.util.List;

public class LiveVideoDataInfo {
    private int imPollMilliseconds;
    private NumMapDTO numMap;
    private List<ImListDTO> imList;

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public NumMapDTO getNumMap() {
        return numMap;
    }

    public List<ImListDTO> getImList() {
        return imList;
    }

    public static class NumMapDTO {
        private int userNum;

        public int getUserNum() {
            return userNum;
        }
    }

    public static class ImListDTO {
        private String msgId;
        private int msgType;
        private String nickname;
        private String msg;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }
    }
}
