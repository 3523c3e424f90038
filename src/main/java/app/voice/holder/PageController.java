/*
 * Keeps an ad's data with a renderer built from that same data at construction; the index listener
 * and tracker stay null until callers assign the public fields.
 */
package app.voice.holder;

import androidx.annotation.NonNull;

import app.voice.sdk.data.AdData;
import app.voice.sdk.render.Renderer;
import app.voice.sdk.tracking.Tracker;

public class PageController {

    public AdData adInfo;

    public Renderer renderer;

    public IndexListener listener;

    public Tracker tracker;

    public PageController(@NonNull AdData adInfo) {
        this.adInfo = adInfo;
        this.renderer = new Renderer(adInfo);
    }

    public interface IndexListener {

        void onIndexChanged(int newIndex);

    }

}
