/*
 * Gives typed, named access to the views of the R.layout.fragment_task hierarchy, so callers read
 * fields instead of repeating id lookups. inflate builds that hierarchy from the layout,
 * optionally adds it to a parent, and hands the root to bind. bind finds each required id under
 * the root and wraps fourteen child views through AwardDayHolder.bind and DayItemBinding.bind. It
 * then passes everything to the constructor. Every field is final, so a binding keeps the views
 * found at bind time. Any absent id makes bind throw rather than return a partly filled object.
 */
package app.task.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xq.zjkd.R;

public final class TaskFragmentBinding implements ViewBinding {
  /**
   * Top of the hierarchy and the value getRoot returns; bind casts whatever root it is given to
   * RelativeLayout, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView changeDay;

  @NonNull
  public final TextView changeDay2;

  @NonNull
  public final TextView changeDay3;

  @NonNull
  public final TextView changeDays;

  @NonNull
  public final ImageView changeGet;

  /**
   * Typed as plain View, so any View subclass placed at change_get_bg satisfies the lookup, unlike
   * the TextView and ImageView fields whose id must match that class.
   */
  @NonNull
  public final View changeGetBg;

  @NonNull
  public final RelativeLayout changeLayout;

  /**
   * changeLayout1 through changeLayout7 hold the objects AwardDayHolder.bind returns for the child
   * views, not the child views themselves; reach the views through those objects.
   */
  @NonNull
  public final AwardDayHolder changeLayout1;

  @NonNull
  public final AwardDayHolder changeLayout2;

  @NonNull
  public final AwardDayHolder changeLayout3;

  @NonNull
  public final AwardDayHolder changeLayout4;

  @NonNull
  public final AwardDayHolder changeLayout5;

  @NonNull
  public final AwardDayHolder changeLayout6;

  @NonNull
  public final AwardDayHolder changeLayout7;

  @NonNull
  public final RelativeLayout changeLayoutSign;

  @NonNull
  public final TextView coinAllCoin;

  @NonNull
  public final RelativeLayout coinAllLayout;

  @NonNull
  public final TextView coinAllMoney;

  @NonNull
  public final RelativeLayout coinTodayLayout;

  @NonNull
  public final TextView coinTodayShow;

  /**
   * dayLayout1 through dayLayout7 likewise hold DayItemBinding objects built by
   * DayItemBinding.bind from the views at day_layout_1 to day_layout_7.
   */
  @NonNull
  public final DayItemBinding dayLayout1;

  @NonNull
  public final DayItemBinding dayLayout2;

  @NonNull
  public final DayItemBinding dayLayout3;

  @NonNull
  public final DayItemBinding dayLayout4;

  @NonNull
  public final DayItemBinding dayLayout5;

  @NonNull
  public final DayItemBinding dayLayout6;

  @NonNull
  public final DayItemBinding dayLayout7;

  @NonNull
  public final TextView hongbaoCoin;

  @NonNull
  public final RelativeLayout hongbaoLayout;

  @NonNull
  public final TextView hongbaoMoney;

  /**
   * The field is named recyclerView but is looked up under R.id.recyclerview, and refreshLayout
   * under R.id.refresh; a layout change must keep those ids, not the field names.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView signButton;

  @NonNull
  public final TextView signDay;

  @NonNull
  public final RelativeLayout signLayout;

  @NonNull
  public final ImageView successBg;

  @NonNull
  public final ImageView successClose;

  @NonNull
  public final TextView successContent;

  @NonNull
  public final TextView successDes;

  @NonNull
  public final RelativeLayout successLayout;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final TextView txqCoin;

  @NonNull
  public final RelativeLayout txqLayout;

  @NonNull
  public final TextView txqMoney;

  /**
   * Takes 45 references in a fixed positional order that bind must match exactly; two adjacent
   * arguments of the same type, swapped, would still compile but point fields at the wrong views.
   */
  public TaskFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView changeDay,
      @NonNull TextView changeDay2, @NonNull TextView changeDay3, @NonNull TextView changeDays,
      @NonNull ImageView changeGet, @NonNull View changeGetBg, @NonNull RelativeLayout changeLayout,
      @NonNull AwardDayHolder changeLayout1, @NonNull AwardDayHolder changeLayout2,
      @NonNull AwardDayHolder changeLayout3, @NonNull AwardDayHolder changeLayout4,
      @NonNull AwardDayHolder changeLayout5, @NonNull AwardDayHolder changeLayout6,
      @NonNull AwardDayHolder changeLayout7, @NonNull RelativeLayout changeLayoutSign,
      @NonNull TextView coinAllCoin, @NonNull RelativeLayout coinAllLayout,
      @NonNull TextView coinAllMoney, @NonNull RelativeLayout coinTodayLayout,
      @NonNull TextView coinTodayShow, @NonNull DayItemBinding dayLayout1,
      @NonNull DayItemBinding dayLayout2, @NonNull DayItemBinding dayLayout3,
      @NonNull DayItemBinding dayLayout4, @NonNull DayItemBinding dayLayout5,
      @NonNull DayItemBinding dayLayout6, @NonNull DayItemBinding dayLayout7,
      @NonNull TextView hongbaoCoin, @NonNull RelativeLayout hongbaoLayout,
      @NonNull TextView hongbaoMoney, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView signButton,
      @NonNull TextView signDay, @NonNull RelativeLayout signLayout,
      @NonNull ImageView successBg, @NonNull ImageView successClose,
      @NonNull TextView successContent, @NonNull TextView successDes,
      @NonNull RelativeLayout successLayout, @NonNull TextView successTitle,
      @NonNull TextView txqCoin, @NonNull RelativeLayout txqLayout, @NonNull TextView txqMoney) {
    // Stores each reference as passed with no checks; the @NonNull marks are not enforced at run
    // time, so only bind's null tests keep these fields non-null.
    this.rootView = rootView;
    this.changeDay = changeDay;
    this.changeDay2 = changeDay2;
    this.changeDay3 = changeDay3;
    this.changeDays = changeDays;
    this.changeGet = changeGet;
    this.changeGetBg = changeGetBg;
    this.changeLayout = changeLayout;
    this.changeLayout1 = changeLayout1;
    this.changeLayout2 = changeLayout2;
    this.changeLayout3 = changeLayout3;
    this.changeLayout4 = changeLayout4;
    this.changeLayout5 = changeLayout5;
    this.changeLayout6 = changeLayout6;
    this.changeLayout7 = changeLayout7;
    this.changeLayoutSign = changeLayoutSign;
    this.coinAllCoin = coinAllCoin;
    this.coinAllLayout = coinAllLayout;
    this.coinAllMoney = coinAllMoney;
    this.coinTodayLayout = coinTodayLayout;
    this.coinTodayShow = coinTodayShow;
    this.dayLayout1 = dayLayout1;
    this.dayLayout2 = dayLayout2;
    this.dayLayout3 = dayLayout3;
    this.dayLayout4 = dayLayout4;
    this.dayLayout5 = dayLayout5;
    this.dayLayout6 = dayLayout6;
    this.dayLayout7 = dayLayout7;
    this.hongbaoCoin = hongbaoCoin;
    this.hongbaoLayout = hongbaoLayout;
    this.hongbaoMoney = hongbaoMoney;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.signButton = signButton;
    this.signDay = signDay;
    this.signLayout = signLayout;
    this.successBg = successBg;
    this.successClose = successClose;
    this.successContent = successContent;
    this.successDes = successDes;
    this.successLayout = successLayout;
    this.successTitle = successTitle;
    this.txqCoin = txqCoin;
    this.txqLayout = txqLayout;
    this.txqMoney = txqMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call, so adding it to a second parent would require removing
    // it from the first.
    return rootView;
  }

  @NonNull
  public static TaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params for the root. Adding
    // the view then happens at most once, in the next step. For example, with attachToParent true
    // the root ends up as the last child of parent; with false it stays detached.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated and attached roots both pass through bind, so they get the same id checks and the
    // same exception on a missing view.
    return bind(root);
  }

  @NonNull
  public static TaskFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // The labeled block gives one exit for every failed lookup: each break skips the return and
    // lands at the error code below, with id still holding the id that was not found.
    missingId: {
      id = R.id.change_day;
      // findViewById searches rootView and its descendants and returns the match typed by the
      // assignment. A view of the wrong class at this id throws ClassCastException here, not the
      // missing-view error.
      TextView changeDay = rootView.findViewById(id);
      // Lookups run in field order and the first miss stops the scan. For example, if change_day
      // exists but change_day2 does not, id is R.id.change_day2 when control leaves the block, and
      // later ids are never checked.
      if (changeDay == null) {
        break missingId;
      }

      id = R.id.change_day2;
      TextView changeDay2 = rootView.findViewById(id);
      if (changeDay2 == null) {
        break missingId;
      }

      id = R.id.change_day3;
      TextView changeDay3 = rootView.findViewById(id);
      if (changeDay3 == null) {
        break missingId;
      }

      id = R.id.change_days;
      TextView changeDays = rootView.findViewById(id);
      if (changeDays == null) {
        break missingId;
      }

      id = R.id.change_get;
      ImageView changeGet = rootView.findViewById(id);
      if (changeGet == null) {
        break missingId;
      }

      id = R.id.change_get_bg;
      View changeGetBg = rootView.findViewById(id);
      if (changeGetBg == null) {
        break missingId;
      }

      id = R.id.change_layout;
      RelativeLayout changeLayout = rootView.findViewById(id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.change_layout_1;
      // Found as plain View because AwardDayHolder.bind takes the View itself. The null check must
      // come first so a missing child is reported under this id rather than inside that call.
      View changeLayout1 = rootView.findViewById(id);
      if (changeLayout1 == null) {
        break missingId;
      }
      // Any exception AwardDayHolder.bind throws is not caught here and leaves bind as is, without
      // the change_layout_1 name.
      AwardDayHolder binding_changeLayout1 = AwardDayHolder.bind(changeLayout1);

      id = R.id.change_layout_2;
      View changeLayout2 = rootView.findViewById(id);
      if (changeLayout2 == null) {
        break missingId;
      }
      AwardDayHolder binding_changeLayout2 = AwardDayHolder.bind(changeLayout2);

      id = R.id.change_layout_3;
      View changeLayout3 = rootView.findViewById(id);
      if (changeLayout3 == null) {
        break missingId;
      }
      AwardDayHolder binding_changeLayout3 = AwardDayHolder.bind(changeLayout3);

      id = R.id.change_layout_4;
      View changeLayout4 = rootView.findViewById(id);
      if (changeLayout4 == null) {
        break missingId;
      }
      AwardDayHolder binding_changeLayout4 = AwardDayHolder.bind(changeLayout4);

      id = R.id.change_layout_5;
      View changeLayout5 = rootView.findViewById(id);
      if (changeLayout5 == null) {
        break missingId;
      }
      AwardDayHolder binding_changeLayout5 = AwardDayHolder.bind(changeLayout5);

      id = R.id.change_layout_6;
      View changeLayout6 = rootView.findViewById(id);
      if (changeLayout6 == null) {
        break missingId;
      }
      AwardDayHolder binding_changeLayout6 = AwardDayHolder.bind(changeLayout6);

      id = R.id.change_layout_7;
      View changeLayout7 = rootView.findViewById(id);
      if (changeLayout7 == null) {
        break missingId;
      }
      AwardDayHolder binding_changeLayout7 = AwardDayHolder.bind(changeLayout7);

      id = R.id.change_layout_sign_layout;
      RelativeLayout changeLayoutSign = rootView.findViewById(id);
      if (changeLayoutSign == null) {
        break missingId;
      }

      id = R.id.coin_all_coin;
      TextView coinAllCoin = rootView.findViewById(id);
      if (coinAllCoin == null) {
        break missingId;
      }

      id = R.id.coin_all_layout;
      RelativeLayout coinAllLayout = rootView.findViewById(id);
      if (coinAllLayout == null) {
        break missingId;
      }

      id = R.id.coin_all_money;
      TextView coinAllMoney = rootView.findViewById(id);
      if (coinAllMoney == null) {
        break missingId;
      }

      id = R.id.coin_today_layout;
      RelativeLayout coinTodayLayout = rootView.findViewById(id);
      if (coinTodayLayout == null) {
        break missingId;
      }

      id = R.id.coin_today_show;
      TextView coinTodayShow = rootView.findViewById(id);
      if (coinTodayShow == null) {
        break missingId;
      }

      id = R.id.day_layout_1;
      // Same pattern as the change_layout children: found as plain View, null-checked, then
      // wrapped by DayItemBinding.bind, whose exceptions also propagate unchanged.
      View dayLayout1 = rootView.findViewById(id);
      if (dayLayout1 == null) {
        break missingId;
      }
      DayItemBinding binding_dayLayout1 = DayItemBinding.bind(dayLayout1);

      id = R.id.day_layout_2;
      View dayLayout2 = rootView.findViewById(id);
      if (dayLayout2 == null) {
        break missingId;
      }
      DayItemBinding binding_dayLayout2 = DayItemBinding.bind(dayLayout2);

      id = R.id.day_layout_3;
      View dayLayout3 = rootView.findViewById(id);
      if (dayLayout3 == null) {
        break missingId;
      }
      DayItemBinding binding_dayLayout3 = DayItemBinding.bind(dayLayout3);

      id = R.id.day_layout_4;
      View dayLayout4 = rootView.findViewById(id);
      if (dayLayout4 == null) {
        break missingId;
      }
      DayItemBinding binding_dayLayout4 = DayItemBinding.bind(dayLayout4);

      id = R.id.day_layout_5;
      View dayLayout5 = rootView.findViewById(id);
      if (dayLayout5 == null) {
        break missingId;
      }
      DayItemBinding binding_dayLayout5 = DayItemBinding.bind(dayLayout5);

      id = R.id.day_layout_6;
      View dayLayout6 = rootView.findViewById(id);
      if (dayLayout6 == null) {
        break missingId;
      }
      DayItemBinding binding_dayLayout6 = DayItemBinding.bind(dayLayout6);

      id = R.id.day_layout_7;
      View dayLayout7 = rootView.findViewById(id);
      if (dayLayout7 == null) {
        break missingId;
      }
      // After this wrap all fourteen nested objects exist; the remaining lookups are direct views
      // only.
      DayItemBinding binding_dayLayout7 = DayItemBinding.bind(dayLayout7);

      id = R.id.hongbao_coin;
      TextView hongbaoCoin = rootView.findViewById(id);
      if (hongbaoCoin == null) {
        break missingId;
      }

      id = R.id.hongbao_layout;
      RelativeLayout hongbaoLayout = rootView.findViewById(id);
      if (hongbaoLayout == null) {
        break missingId;
      }

      id = R.id.hongbao_money;
      TextView hongbaoMoney = rootView.findViewById(id);
      if (hongbaoMoney == null) {
        break missingId;
      }

      // If two views in the hierarchy share an id, findViewById returns whichever it reaches
      // first, so only one of them is bound.
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      TextView signButton = rootView.findViewById(id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.sign_day;
      TextView signDay = rootView.findViewById(id);
      if (signDay == null) {
        break missingId;
      }

      id = R.id.sign_layout;
      RelativeLayout signLayout = rootView.findViewById(id);
      if (signLayout == null) {
        break missingId;
      }

      id = R.id.success_bg;
      ImageView successBg = rootView.findViewById(id);
      if (successBg == null) {
        break missingId;
      }

      id = R.id.success_close;
      ImageView successClose = rootView.findViewById(id);
      if (successClose == null) {
        break missingId;
      }

      id = R.id.success_content;
      TextView successContent = rootView.findViewById(id);
      if (successContent == null) {
        break missingId;
      }

      id = R.id.success_des;
      TextView successDes = rootView.findViewById(id);
      if (successDes == null) {
        break missingId;
      }

      id = R.id.success_layout;
      RelativeLayout successLayout = rootView.findViewById(id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = rootView.findViewById(id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.txq_coin;
      TextView txqCoin = rootView.findViewById(id);
      if (txqCoin == null) {
        break missingId;
      }

      id = R.id.txq_layout;
      RelativeLayout txqLayout = rootView.findViewById(id);
      if (txqLayout == null) {
        break missingId;
      }

      id = R.id.txq_money;
      TextView txqMoney = rootView.findViewById(id);
      if (txqMoney == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument here is null; the cast relies on
      // the layout's root being a RelativeLayout.
      return new TaskFragmentBinding((RelativeLayout) rootView, changeDay, changeDay2, changeDay3,
          changeDays, changeGet, changeGetBg, changeLayout, binding_changeLayout1,
          binding_changeLayout2, binding_changeLayout3, binding_changeLayout4,
          binding_changeLayout5, binding_changeLayout6, binding_changeLayout7, changeLayoutSign,
          coinAllCoin, coinAllLayout, coinAllMoney, coinTodayLayout, coinTodayShow,
          binding_dayLayout1, binding_dayLayout2, binding_dayLayout3, binding_dayLayout4,
          binding_dayLayout5, binding_dayLayout6, binding_dayLayout7, hongbaoCoin, hongbaoLayout,
          hongbaoMoney, recyclerView, refreshLayout, signButton, signDay, signLayout, successBg,
          successClose, successContent, successDes, successLayout, successTitle, txqCoin,
          txqLayout, txqMoney);
    }
    // Converts the numeric id kept from the failed lookup into its full resource name, so the
    // message names the exact missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with a message, rather than returning null, so a caller never
    // receives a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
