/*
 * Receives the start and finish signals of a QA page's success flow.
 */
package app.voice.qa;

import app.page.AnimatedPage.AnimatedPageListener;

public interface QaPageListener {

    void onStart();

    void onFinish(AnimatedPageListener listener);

}
