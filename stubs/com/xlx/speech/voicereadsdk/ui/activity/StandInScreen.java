// Stand-in base of the voice-ad SDK's own screens that the module only starts: each shows its name
// and belongs to the ad's flow while it is open.
package com.xlx.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;

public class StandInScreen extends BaseActivity {
    public TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameView = new TextView(this);
        nameView.setText(getClass().getSimpleName());
        setContentView(nameView);
    }
}
