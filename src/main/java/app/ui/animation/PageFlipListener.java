/*
 * Listens to the card flip: on start it shows the hidden view, and on end it logs a coupons page
 * view, shows the answer text and tells the page listener the flip is done.
 */
package app.ui.animation;

import android.view.View;
import android.view.animation.Animation;

import app.page.AnimatedPage;
import app.api.Analytics;

public class PageFlipListener implements Animation.AnimationListener {
    public final CardFlipPage page;
    public final AnimatedPage.AnimatedPageListener listener;

    public PageFlipListener(final CardFlipPage page, final AnimatedPage.AnimatedPageListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Finish is reported after the answer text is shown, so the next step already sees it
        // visible.
        Analytics.track("coupons_page_view");
        this.page.answerText.setVisibility(View.VISIBLE);
        this.listener.onFinish();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        this.page.hiddenView.setVisibility(View.VISIBLE);
    }
}
