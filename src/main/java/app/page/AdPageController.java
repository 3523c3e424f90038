package app.page;

import java.util.Arrays;
import java.util.List;

/**
 * Runs a voice ad's steps one after another: a step's end (onFinish, or next) starts the next step.
 * Pause, resume and release reach the step that is running; after release no step starts.
 */
public class AdPageController implements AnimatedPage.AnimatedPageListener {
    public final AdConfig config;
    private final List<AnimatedPage> pages;
    /**
     * -1 before start; pages.size() once finished or released.
     */
    private int index = -1;

    public AdPageController(AdConfig config, AnimatedPage... pages) {
        this.config = config;
        this.pages = Arrays.asList(pages);
    }

    public void start() {
        next();
    }

    @Override
    public void onFinish() {
        next();
    }

    public void next() {
        // Past the last step this does nothing, so extra onFinish calls are harmless.
        if (index + 1 < pages.size()) {
            index++;
            pages.get(index).start(this);
        }
    }

    /** The running step, or null before the start and after the end. */
    public AnimatedPage current() {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public void pause() {
        if (current() != null) {
            current().pause();
        }
    }

    public void resume() {
        if (current() != null) {
            current().resume();
        }
    }

    public void release() {
        AnimatedPage page = current();
        // The index moves to the end before release, so a late onFinish from this step cannot
        // start another.
        index = pages.size();
        if (page != null) {
            page.release();
        }
    }
}
