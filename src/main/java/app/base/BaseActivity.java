package app.base;

import android.app.Activity;
import android.os.Bundle;

import app.util.FlowFinisher;

/**
 * Base of the voice-ad module's screens: while open, each is part of the flow that
 * {@link FlowFinisher} finishes.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowFinisher.Holder.INSTANCE.add(this);
    }

    @Override
    protected void onDestroy() {
        FlowFinisher.Holder.INSTANCE.remove(this);
        super.onDestroy();
    }
}
