// Stand-in for the outside image library's animated (GIF) drawable: a solid colour that can be
// started and stopped, enough for the code that restarts it.
package c.a.a.n.p.g;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;

public class c_2 extends ColorDrawable implements Animatable {
    private boolean running;

    public c_2(int color) {
        super(color);
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
