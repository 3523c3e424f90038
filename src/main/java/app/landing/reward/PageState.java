package app.landing.reward;

/**
 * Where a voice ad's screen stands among the ad's pages.
 */
public interface PageState {

    /** How many pages came before this one. */
    int getPageCount();
}
