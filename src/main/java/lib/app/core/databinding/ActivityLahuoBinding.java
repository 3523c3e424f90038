/*
 * Holds the root LinearLayout and five TextViews of the activity_lh layout, looked up once by id
 * so the dialog activity reads them as fields. inflate builds the layout with no parent and passes
 * it to bind, which does every lookup.
 */
package lib.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xq.zjkd.R;

/**
 * View binding for the re-open task dialog (the activity_lh layout).
 */
public final class ActivityLahuoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView openAppButton;

  /**
   * Private: instances come only from bind.
   */
  private ActivityLahuoBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull TextView coinText, @NonNull TextView confirmButton, @NonNull TextView hintView,
      @NonNull TextView openAppButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.coinText = coinText;
    this.confirmButton = confirmButton;
    this.hintView = hintView;
    this.openAppButton = openAppButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLahuoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller attaches getRoot(), e.g. with
    // setContentView.
    return bind(inflater.inflate(R.layout.activity_lh, null, false));
  }

  @NonNull
  public static ActivityLahuoBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; each id must be in
    // the layout, since findViewById returns null for an absent one and these fields are marked
    // @NonNull.
    return new ActivityLahuoBinding((LinearLayout) rootView, rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.coin_text), rootView.findViewById(R.id.confirm_button),
        rootView.findViewById(R.id.hint_view), rootView.findViewById(R.id.open_app_button));
  }
}
