package app.task.core.ui.mine;

import android.os.Bundle;

import app.withdraw.WithdrawFragment;

/**
 * The Mine tab: the withdraw page, with no back button.
 */
public class MineFragment extends WithdrawFragment {

    /**
     * The withdraw page reads "needBack"; false here hides its back button.
     */
    public MineFragment() {
        Bundle args = new Bundle();
        args.putBoolean("needBack", false);
        setArguments(args);
    }
}
