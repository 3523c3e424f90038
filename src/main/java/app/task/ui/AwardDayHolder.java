/*
 * Binds an inflated award day cell by looking up its three required text views by id once, so
 * callers reach them through fields; bind fails at once when the layout lacks one of them.
 */
package app.task.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xq.zjkd.R;

/**
 * View binding for one day cell of the task tab's seven-day award panel (item_award_day).
 */
public final class AwardDayHolder implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView statusText;

  public AwardDayHolder(@NonNull View rootView, @NonNull TextView dayText,
      @NonNull TextView iconText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.iconText = iconText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AwardDayHolder bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view;
    // with no icon_text, for example, the message ends with that view's full resource name and
    // status_text is never looked up.
    int id;
    missingId: {
      id = R.id.day_text;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.icon_text;
      TextView iconText = rootView.findViewById(id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      return new AwardDayHolder(rootView, dayText, iconText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
