// Stand-in for the voice-ad SDK's event on the event bus: what a screen is asked to do.
package com.xlx.speech.voicereadsdk.bean;

public class EventBusEntity {
    public static final String SHOW_WEB_UI = "show_web_ui";
    public final String type;

    public EventBusEntity(String type) {
        this.type = type;
    }

    /** The screen shows the ad's web page inside itself. */
    public static EventBusEntity createShowWebUi() {
        return new EventBusEntity(SHOW_WEB_UI);
    }
}
