package app.task.core.ui.video;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;

/**
 * The video tab. Its feed comes from an outside content SDK that is not part of this app; a plain
 * view stands in for it.
 */
public class VideoFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stands in for the content SDK's feed view; nothing here loads any videos.
        TextView feed = new TextView(getContext());
        feed.setGravity(Gravity.CENTER);
        feed.setText("视频内容");
        return feed;
    }

    /**
     * Only logs, since there is no feed here to refresh.
     */
    public void onTabSelected() {
        Logger.debug("VideoFragment", "video tab selected");
    }
}
