package app.voice.holder;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.voice.sdk.data.AdData;

import org.junit.Test;

public class PageControllerTest {

    @Test
    public void controllerRendersTheAdItHolds() {
        AdData ad = new AdData();
        PageController controller = new PageController(ad);
        assertSame(ad, controller.renderer.adData);
        assertNull(controller.tracker);
        assertSame(ad, new AdConfigHolder(ad).config);
    }
}
