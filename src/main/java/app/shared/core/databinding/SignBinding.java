/*
 * Builds typed references to the sign-in layout's views. inflate creates the layout and hands its
 * root to bind, which looks up each view by id and passes them to the private constructor, so bind
 * is the only way to get an instance. The day cells are looked up in a loop and each is wrapped by
 * DayItemBinding, then spread over day1 to day7.
 */
package app.shared.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.task.ui.DayItemBinding;

import com.xq.zjkd.R;

/**
 * View binding for the sign-in page (the activity_sign layout); the seven day cells are the
 * included item_sign_day layouts, bound by DayItemBinding.
 */
public final class SignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DayItemBinding day1;

  @NonNull
  public final DayItemBinding day2;

  @NonNull
  public final DayItemBinding day3;

  @NonNull
  public final DayItemBinding day4;

  @NonNull
  public final DayItemBinding day5;

  @NonNull
  public final DayItemBinding day6;

  @NonNull
  public final DayItemBinding day7;

  @NonNull
  public final TextView remainDaysText;

  @NonNull
  public final TextView ruleButton;

  @NonNull
  public final TextView signButton;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final View titleBar;

  /**
   * Takes the days as an array that must hold at least seven entries: index 0 becomes day1 and
   * index 6 becomes day7.
   */
  private SignBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull LinearLayout contentLayout, @NonNull DayItemBinding[] days,
      @NonNull TextView remainDaysText, @NonNull TextView ruleButton,
      @NonNull TextView signButton, @NonNull RecyclerView taskList, @NonNull View titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.day1 = days[0];
    this.day2 = days[1];
    this.day3 = days[2];
    this.day4 = days[3];
    this.day5 = days[4];
    this.day6 = days[5];
    this.day7 = days[6];
    this.remainDaysText = remainDaysText;
    this.ruleButton = ruleButton;
    this.signButton = signButton;
    this.taskList = taskList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container until the caller
    // attaches it.
    return bind(inflater.inflate(R.layout.activity_sign, null, false));
  }

  @NonNull
  public static SignBinding bind(@NonNull View rootView) {
    // The order here sets the day numbers: ids[i] is wrapped into days[i], so R.id.day_3 ends up
    // as day3.
    int[] ids = {R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5, R.id.day_6, R.id.day_7};
    DayItemBinding[] days = new DayItemBinding[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Each lookup returns the root of an included item layout, which DayItemBinding then binds
      // in turn.
      days[i] = DayItemBinding.bind(rootView.findViewById(ids[i]));
    }
    // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is thrown.
    // The other views are matched to the constructor's parameters by position.
    return new SignBinding((LinearLayout) rootView, rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.content_layout), days,
        rootView.findViewById(R.id.remain_days_text), rootView.findViewById(R.id.rule_button),
        rootView.findViewById(R.id.sign_button), rootView.findViewById(R.id.task_list),
        rootView.findViewById(R.id.title_bar));
  }
}
