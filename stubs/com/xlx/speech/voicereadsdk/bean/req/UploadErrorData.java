// Stand-in for the voice-ad SDK's crash report that is uploaded to the ad server.
package com.xlx.speech.voicereadsdk.bean.req;

public class UploadErrorData {
    public final String appUserId;
    public final String appId;
    public final String resourceId;
    public final String userId;
    public final String mediaUserId;
    public final String content;
    public final int type;

    public UploadErrorData(String appUserId, String appId, String resourceId, String userId, String mediaUserId,
                           String content, int type) {
        this.appUserId = appUserId;
        this.appId = appId;
        this.resourceId = resourceId;
        this.userId = userId;
        this.mediaUserId = mediaUserId;
        this.content = content;
        this.type = type;
    }
}
