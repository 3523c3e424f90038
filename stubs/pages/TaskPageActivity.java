// Stand-in for the task pages that are not part of this app's code (small game, novel, block
// click, text chain, invite): a plain page saying which task and id it was opened for.
package pages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TaskPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("task") + " " + getIntent().getLongExtra("id", 0));
        setContentView(text);
    }
}
