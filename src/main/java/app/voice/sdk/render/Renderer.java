package app.voice.sdk.render;

import app.voice.sdk.data.AdData;

/**
 * Shows one ad's page; built from the ad's data.
 */
public class Renderer {
    public final AdData adData;

    /**
     * Keeps the data it is given, and the field never changes.
     */
    public Renderer(AdData adData) {
        this.adData = adData;
    }
}
