// Stand-in for the voice-ad SDK's own event bus; the served EventBus does the work.
package com.xlx.speech.voicereadsdk.senduobus;

import org.greenrobot.eventbus.EventBus;

public class Senduobus {
    private static final EventBus BUS = new EventBus();

    public static EventBus getDefault() {
        return BUS;
    }
}
