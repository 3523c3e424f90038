// Stand-in for the voice-ad SDK's ad slot: which ad resource, for which user, the host asks for.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {
    private String resourceId;
    private String userId;
    private String mediaUserId;
    private String nickname;

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder resourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public Builder userId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder mediaUserId(String mediaUserId) {
            slot.mediaUserId = mediaUserId;
            return this;
        }

        public Builder nickname(String nickname) {
            slot.nickname = nickname;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
