/*
 * Builds typed references to the main screen's views. bind looks up each required view by id and
 * either returns a binding holding all of them or throws, naming the first view that is missing.
 * inflate creates the layout and passes its root to bind.
 */
package app.task.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xq.zjkd.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * View binding for the main screen (activity_main): the fragment frame, the bottom tabs and the
 * exit panel.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PageNavigationView bottomNavigation;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final ImageView exitImage;

  @NonNull
  public final RelativeLayout exitLayout;

  @NonNull
  public final FrameLayout frameLayout;

  public MainBinding(@NonNull RelativeLayout rootView, @NonNull PageNavigationView bottomNavigation,
      @NonNull TextView cancelView, @NonNull TextView confirmView, @NonNull ImageView exitImage,
      @NonNull RelativeLayout exitLayout, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.exitImage = exitImage;
    this.exitLayout = exitLayout;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container layout parameters until the caller
    // attaches it.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. Leaving the block early therefore keeps the id of
    // the view that was not found, and only a full set of views reaches the return.
    missingId: {
      id = R.id.bottom_navigation;
      PageNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      TextView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      TextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.exit_image;
      ImageView exitImage = rootView.findViewById(id);
      if (exitImage == null) {
        break missingId;
      }

      id = R.id.exit_layout;
      RelativeLayout exitLayout = rootView.findViewById(id);
      if (exitLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The root itself must be a RelativeLayout
      // for this cast to succeed.
      return new MainBinding((RelativeLayout) rootView, bottomNavigation, cancelView, confirmView,
          exitImage, exitLayout, frameLayout);
    }
    // getResourceName gives the full name in the form package:id/entry, so a layout without
    // exit_image produces a message ending in ":id/exit_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
