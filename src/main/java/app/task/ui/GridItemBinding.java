/*
 * Binds an inflated cash option cell: bind finds its background container and its coin, content
 * and money text views in turn, and the holder exposes them as final fields with the root as
 * getRoot.
 */
package app.task.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xq.zjkd.R;

/**
 * View binding for one cash option cell of fragment_tixian (the item_tx_grid layout).
 */
public final class GridItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout gridBg;

  @NonNull
  public final TextView gridCoinText;

  @NonNull
  public final TextView gridContent;

  @NonNull
  public final TextView gridRmbText;

  public GridItemBinding(@NonNull View rootView, @NonNull LinearLayout gridBg,
      @NonNull TextView gridCoinText, @NonNull TextView gridContent,
      @NonNull TextView gridRmbText) {
    this.rootView = rootView;
    this.gridBg = gridBg;
    this.gridCoinText = gridCoinText;
    this.gridContent = gridContent;
    this.gridRmbText = gridRmbText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's id; if grid_content is absent, for
    // example, grid_rmb_text is never looked up and the NullPointerException names grid_content.
    missingId: {
      id = R.id.grid_bg;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth of the cell.
      LinearLayout gridBg = rootView.findViewById(id);
      if (gridBg == null) {
        break missingId;
      }

      id = R.id.grid_coin_text;
      TextView gridCoinText = rootView.findViewById(id);
      if (gridCoinText == null) {
        break missingId;
      }

      id = R.id.grid_content;
      TextView gridContent = rootView.findViewById(id);
      if (gridContent == null) {
        break missingId;
      }

      id = R.id.grid_rmb_text;
      TextView gridRmbText = rootView.findViewById(id);
      if (gridRmbText == null) {
        break missingId;
      }

      return new GridItemBinding(rootView, gridBg, gridCoinText, gridContent, gridRmbText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
