/*
 * Binds an inflated sign-in day cell: bind looks up the amount, day and tag text views and the
 * icon and signed-mark image views in a fixed order and wraps them with the root in one holder of
 * final fields.
 */
package app.task.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xq.zjkd.R;

/**
 * View binding for one sign-in day cell (the item_sign_day layout), shared by the task tab and the
 * sign-in page.
 */
public final class DayItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView signedMark;

  @NonNull
  public final TextView tagText;

  /**
   * The constructor stores the views as given; only bind checks that each of them exists.
   */
  public DayItemBinding(@NonNull View rootView, @NonNull TextView amountText,
      @NonNull TextView dayText, @NonNull ImageView icon, @NonNull ImageView signedMark,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.dayText = dayText;
    this.icon = icon;
    this.signedMark = signedMark;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first lookup that returns null while id still holds that
    // lookup's id, so with amount_text present but day_text missing the exception names day_text
    // and the later views are never looked up.
    missingId: {
      id = R.id.amount_text;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.signed_mark;
      ImageView signedMark = rootView.findViewById(id);
      if (signedMark == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      return new DayItemBinding(rootView, amountText, dayText, icon, signedMark, tagText);
    }
    // getResourceName gives the full package:type/name form, which is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
