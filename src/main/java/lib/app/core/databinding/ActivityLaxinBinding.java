/*
 * Keeps the root LinearLayout and six TextViews of the activity_lx layout as fields, found by id
 * in a single pass. inflate creates the layout detached and hands it to bind, which performs that
 * pass.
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
 * View binding for the trial task dialog (the activity_lx layout).
 */
public final class ActivityLaxinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView openAppButton;

  @NonNull
  public final TextView verifyView;

  @NonNull
  public final TextView voucherText;

  @NonNull
  public final TextView watchVideoButton;

  /**
   * Only bind calls this constructor.
   */
  private ActivityLaxinBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull TextView coinText, @NonNull TextView openAppButton, @NonNull TextView verifyView,
      @NonNull TextView voucherText, @NonNull TextView watchVideoButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.coinText = coinText;
    this.openAppButton = openAppButton;
    this.verifyView = verifyView;
    this.voucherText = voucherText;
    this.watchVideoButton = watchVideoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaxinBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here; the caller places getRoot(), e.g. through setContentView.
    return bind(inflater.inflate(R.layout.activity_lx, null, false));
  }

  @NonNull
  public static ActivityLaxinBinding bind(@NonNull View rootView) {
    // A root that isn't a LinearLayout makes the cast throw ClassCastException; every id must
    // exist in the layout, or findViewById leaves null in a field marked @NonNull.
    return new ActivityLaxinBinding((LinearLayout) rootView, rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.coin_text), rootView.findViewById(R.id.open_app_button),
        rootView.findViewById(R.id.verify_view), rootView.findViewById(R.id.voucher_text),
        rootView.findViewById(R.id.watch_video_button));
  }
}
