package app.page;

/**
 * A step that does its work at once when it starts, so there is nothing to pause, resume or
 * release.
 */
public abstract class AdPageBase implements AnimatedPage {

    /**
     * Nothing runs past start, so these calls have nothing to act on.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
    }
}
