/*
 * Gives typed access to the views of the fragment_tixian layout, so callers reach them without
 * repeated lookups. inflate builds the view tree from that layout without attaching it, adds it to
 * the parent only on request, and hands the root to bind. bind finds each required id under the
 * root, wraps six grid children in GridItemBinding, and passes every reference to the constructor
 * in one call. All fields are final and set once, so an instance never changes after bind returns.
 * If any listed id is absent, bind throws instead of returning a partial binding, so this class
 * and the layout must change together.
 */
package app.task.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xq.zjkd.R;

/**
 * Immutable holder of view references for one inflated layout; instances are normally produced by
 * inflate or bind, which check every reference before the constructor runs.
 */
public final class WithdrawBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the view it was given to RelativeLayout, so this is the same
   * object that was passed to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView hbGzClose;

  @NonNull
  public final LinearLayout hbGzLayout;

  /**
   * Held as a SwipeRefreshLayout from the androidx library rather than as a plain view, so callers
   * can use its refresh API directly.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView tipFl;

  @NonNull
  public final TextView txBottomMoney;

  @NonNull
  public final TextView txBottomMoneyAll;

  @NonNull
  public final TextView txBottomMoneyBtn;

  @NonNull
  public final RelativeLayout txBtnLayout;

  @NonNull
  public final TextView txCoinCoin;

  @NonNull
  public final TextView txCoinCoinZs;

  @NonNull
  public final RelativeLayout txCoinLayout;

  @NonNull
  public final TextView txCoinTxq;

  @NonNull
  public final RelativeLayout txCoinTxqLayout;

  @NonNull
  public final TextView txCoinXj;

  @NonNull
  public final TextView txCoinXjContent;

  @NonNull
  public final TextView txCoinXjZs;

  @NonNull
  public final RelativeLayout txCoinZsLayout;

  /**
   * Each of the six grid fields is a nested binding, not a view; its own fields come from lookups
   * that GridItemBinding.bind ran inside that grid's subtree.
   */
  @NonNull
  public final GridItemBinding txGrid1;

  @NonNull
  public final GridItemBinding txGrid2;

  @NonNull
  public final GridItemBinding txGrid3;

  @NonNull
  public final GridItemBinding txGrid4;

  @NonNull
  public final GridItemBinding txGrid5;

  @NonNull
  public final GridItemBinding txGrid6;

  @NonNull
  public final TextView txGridCount;

  @NonNull
  public final TextView txGridName;

  @NonNull
  public final RelativeLayout txMoreEmptyLayout;

  @NonNull
  public final TextView txMoreEmptyLayoutNum;

  @NonNull
  public final LinearLayout txMoreLayout;

  @NonNull
  public final TextView txMoreLayoutNum;

  @NonNull
  public final TextView txRecord;

  @NonNull
  public final RelativeLayout txTaskLayout;

  @NonNull
  public final TextView txTaskTitle;

  @NonNull
  public final TextView txTaskTxqCount;

  @NonNull
  public final TextView txTaskTxqGet;

  @NonNull
  public final TextView txTaskTxqNum;

  /**
   * The only ProgressBar in the binding; bind finds it by tx_task_txq_progress.
   */
  @NonNull
  public final ProgressBar txTaskTxqProgress;

  @NonNull
  public final LinearLayout txTopLayout;

  @NonNull
  public final TextView txWxAccount;

  @NonNull
  public final TextView wxName;

  /**
   * Stores references only and checks nothing, so code calling it directly must supply every view;
   * bind does this after its null checks.
   */
  public WithdrawBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView hbGzClose, @NonNull LinearLayout hbGzLayout,
      @NonNull SwipeRefreshLayout refresh, @NonNull TextView tipFl,
      @NonNull TextView txBottomMoney, @NonNull TextView txBottomMoneyAll,
      @NonNull TextView txBottomMoneyBtn, @NonNull RelativeLayout txBtnLayout,
      @NonNull TextView txCoinCoin, @NonNull TextView txCoinCoinZs,
      @NonNull RelativeLayout txCoinLayout, @NonNull TextView txCoinTxq,
      @NonNull RelativeLayout txCoinTxqLayout, @NonNull TextView txCoinXj,
      @NonNull TextView txCoinXjContent, @NonNull TextView txCoinXjZs,
      @NonNull RelativeLayout txCoinZsLayout, @NonNull GridItemBinding txGrid1,
      @NonNull GridItemBinding txGrid2, @NonNull GridItemBinding txGrid3,
      @NonNull GridItemBinding txGrid4, @NonNull GridItemBinding txGrid5,
      @NonNull GridItemBinding txGrid6, @NonNull TextView txGridCount, @NonNull TextView txGridName,
      @NonNull RelativeLayout txMoreEmptyLayout, @NonNull TextView txMoreEmptyLayoutNum,
      @NonNull LinearLayout txMoreLayout, @NonNull TextView txMoreLayoutNum,
      @NonNull TextView txRecord, @NonNull RelativeLayout txTaskLayout,
      @NonNull TextView txTaskTitle, @NonNull TextView txTaskTxqCount,
      @NonNull TextView txTaskTxqGet, @NonNull TextView txTaskTxqNum,
      @NonNull ProgressBar txTaskTxqProgress, @NonNull LinearLayout txTopLayout,
      @NonNull TextView txWxAccount, @NonNull TextView wxName) {
    this.rootView = rootView;
    this.back = back;
    this.hbGzClose = hbGzClose;
    this.hbGzLayout = hbGzLayout;
    this.refresh = refresh;
    this.tipFl = tipFl;
    this.txBottomMoney = txBottomMoney;
    this.txBottomMoneyAll = txBottomMoneyAll;
    this.txBottomMoneyBtn = txBottomMoneyBtn;
    this.txBtnLayout = txBtnLayout;
    this.txCoinCoin = txCoinCoin;
    this.txCoinCoinZs = txCoinCoinZs;
    this.txCoinLayout = txCoinLayout;
    this.txCoinTxq = txCoinTxq;
    this.txCoinTxqLayout = txCoinTxqLayout;
    this.txCoinXj = txCoinXj;
    this.txCoinXjContent = txCoinXjContent;
    this.txCoinXjZs = txCoinXjZs;
    this.txCoinZsLayout = txCoinZsLayout;
    this.txGrid1 = txGrid1;
    this.txGrid2 = txGrid2;
    this.txGrid3 = txGrid3;
    this.txGrid4 = txGrid4;
    this.txGrid5 = txGrid5;
    this.txGrid6 = txGrid6;
    this.txGridCount = txGridCount;
    this.txGridName = txGridName;
    this.txMoreEmptyLayout = txMoreEmptyLayout;
    this.txMoreEmptyLayoutNum = txMoreEmptyLayoutNum;
    this.txMoreLayout = txMoreLayout;
    this.txMoreLayoutNum = txMoreLayoutNum;
    this.txRecord = txRecord;
    this.txTaskLayout = txTaskLayout;
    this.txTaskTitle = txTaskTitle;
    this.txTaskTxqCount = txTaskTxqCount;
    this.txTaskTxqGet = txTaskTxqGet;
    this.txTaskTxqNum = txTaskTxqNum;
    this.txTaskTxqProgress = txTaskTxqProgress;
    this.txTopLayout = txTopLayout;
    this.txWxAccount = txWxAccount;
    this.wxName = wxName;
  }

  /**
   * Returns the same RelativeLayout on every call; this is the view a host attaches or returns as
   * its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step; parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so it returns the layout's own root
    // rather than the parent; parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_tixian, parent, false);
    // Attaching is done here by hand instead; a null parent with attachToParent true would fail at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws while the tree is already in the
    // parent.
    return bind(root);
  }

  /**
   * Binds an existing tree whose root must be a RelativeLayout containing every required id; it
   * either returns a full binding or throws.
   */
  @NonNull
  public static WithdrawBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so when a lookup fails the error path still knows
    // which id was missing.
    int id;
    // Labeled block: every failed lookup breaks out of it, which skips the return and falls
    // through to the error at the end; success leaves only through the return inside.
    missingId: {
      // Lookups run in a fixed order and the first missing id stops the search. For example, if
      // both refresh and tip_fl were absent, the loop would break at refresh and the message would
      // name only that id.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.hb_gz_close;
      ImageView hbGzClose = rootView.findViewById(id);
      if (hbGzClose == null) {
        break missingId;
      }

      id = R.id.hb_gz_layout;
      LinearLayout hbGzLayout = rootView.findViewById(id);
      if (hbGzLayout == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tip_fl;
      TextView tipFl = rootView.findViewById(id);
      if (tipFl == null) {
        break missingId;
      }

      id = R.id.tx_bottom_money;
      TextView txBottomMoney = rootView.findViewById(id);
      if (txBottomMoney == null) {
        break missingId;
      }

      id = R.id.tx_bottom_money_all;
      TextView txBottomMoneyAll = rootView.findViewById(id);
      if (txBottomMoneyAll == null) {
        break missingId;
      }

      id = R.id.tx_bottom_money_btn;
      TextView txBottomMoneyBtn = rootView.findViewById(id);
      if (txBottomMoneyBtn == null) {
        break missingId;
      }

      id = R.id.tx_btn_layout;
      RelativeLayout txBtnLayout = rootView.findViewById(id);
      if (txBtnLayout == null) {
        break missingId;
      }

      id = R.id.tx_coin_coin;
      TextView txCoinCoin = rootView.findViewById(id);
      if (txCoinCoin == null) {
        break missingId;
      }

      id = R.id.tx_coin_coin_zs;
      TextView txCoinCoinZs = rootView.findViewById(id);
      if (txCoinCoinZs == null) {
        break missingId;
      }

      id = R.id.tx_coin_layout;
      RelativeLayout txCoinLayout = rootView.findViewById(id);
      if (txCoinLayout == null) {
        break missingId;
      }

      id = R.id.tx_coin_txq;
      TextView txCoinTxq = rootView.findViewById(id);
      if (txCoinTxq == null) {
        break missingId;
      }

      id = R.id.tx_coin_txq_layout;
      RelativeLayout txCoinTxqLayout = rootView.findViewById(id);
      if (txCoinTxqLayout == null) {
        break missingId;
      }

      id = R.id.tx_coin_xj;
      TextView txCoinXj = rootView.findViewById(id);
      if (txCoinXj == null) {
        break missingId;
      }

      id = R.id.tx_coin_xj_content;
      TextView txCoinXjContent = rootView.findViewById(id);
      if (txCoinXjContent == null) {
        break missingId;
      }

      id = R.id.tx_coin_xj_zs;
      TextView txCoinXjZs = rootView.findViewById(id);
      if (txCoinXjZs == null) {
        break missingId;
      }

      id = R.id.tx_coin_zs_layout;
      RelativeLayout txCoinZsLayout = rootView.findViewById(id);
      if (txCoinZsLayout == null) {
        break missingId;
      }

      id = R.id.tx_grid_1;
      // Found as a plain View because GridItemBinding.bind takes a View and does its own lookups
      // inside this child.
      View txGrid1 = rootView.findViewById(id);
      if (txGrid1 == null) {
        break missingId;
      }
      // The nested bind runs right after its null check, so a grid child that lacks its own
      // required views can fail here before the later ids are checked.
      GridItemBinding binding_txGrid1 = GridItemBinding.bind(txGrid1);

      id = R.id.tx_grid_2;
      View txGrid2 = rootView.findViewById(id);
      if (txGrid2 == null) {
        break missingId;
      }
      GridItemBinding binding_txGrid2 = GridItemBinding.bind(txGrid2);

      id = R.id.tx_grid_3;
      View txGrid3 = rootView.findViewById(id);
      if (txGrid3 == null) {
        break missingId;
      }
      GridItemBinding binding_txGrid3 = GridItemBinding.bind(txGrid3);

      id = R.id.tx_grid_4;
      View txGrid4 = rootView.findViewById(id);
      if (txGrid4 == null) {
        break missingId;
      }
      GridItemBinding binding_txGrid4 = GridItemBinding.bind(txGrid4);

      id = R.id.tx_grid_5;
      View txGrid5 = rootView.findViewById(id);
      if (txGrid5 == null) {
        break missingId;
      }
      GridItemBinding binding_txGrid5 = GridItemBinding.bind(txGrid5);

      id = R.id.tx_grid_6;
      View txGrid6 = rootView.findViewById(id);
      if (txGrid6 == null) {
        break missingId;
      }
      GridItemBinding binding_txGrid6 = GridItemBinding.bind(txGrid6);

      id = R.id.tx_grid_count;
      TextView txGridCount = rootView.findViewById(id);
      if (txGridCount == null) {
        break missingId;
      }

      id = R.id.tx_grid_name;
      TextView txGridName = rootView.findViewById(id);
      if (txGridName == null) {
        break missingId;
      }

      id = R.id.tx_more_empty_layout;
      RelativeLayout txMoreEmptyLayout = rootView.findViewById(id);
      if (txMoreEmptyLayout == null) {
        break missingId;
      }

      id = R.id.tx_more_empty_layout_num;
      TextView txMoreEmptyLayoutNum = rootView.findViewById(id);
      if (txMoreEmptyLayoutNum == null) {
        break missingId;
      }

      id = R.id.tx_more_layout;
      LinearLayout txMoreLayout = rootView.findViewById(id);
      if (txMoreLayout == null) {
        break missingId;
      }

      id = R.id.tx_more_layout_num;
      TextView txMoreLayoutNum = rootView.findViewById(id);
      if (txMoreLayoutNum == null) {
        break missingId;
      }

      id = R.id.tx_record;
      TextView txRecord = rootView.findViewById(id);
      if (txRecord == null) {
        break missingId;
      }

      id = R.id.tx_task_layout;
      RelativeLayout txTaskLayout = rootView.findViewById(id);
      if (txTaskLayout == null) {
        break missingId;
      }

      id = R.id.tx_task_title;
      TextView txTaskTitle = rootView.findViewById(id);
      if (txTaskTitle == null) {
        break missingId;
      }

      id = R.id.tx_task_txq_count;
      TextView txTaskTxqCount = rootView.findViewById(id);
      if (txTaskTxqCount == null) {
        break missingId;
      }

      id = R.id.tx_task_txq_get;
      TextView txTaskTxqGet = rootView.findViewById(id);
      if (txTaskTxqGet == null) {
        break missingId;
      }

      id = R.id.tx_task_txq_num;
      TextView txTaskTxqNum = rootView.findViewById(id);
      if (txTaskTxqNum == null) {
        break missingId;
      }

      id = R.id.tx_task_txq_progress;
      ProgressBar txTaskTxqProgress = rootView.findViewById(id);
      if (txTaskTxqProgress == null) {
        break missingId;
      }

      id = R.id.tx_top_layout;
      LinearLayout txTopLayout = rootView.findViewById(id);
      if (txTopLayout == null) {
        break missingId;
      }

      id = R.id.tx_wx_account;
      TextView txWxAccount = rootView.findViewById(id);
      if (txWxAccount == null) {
        break missingId;
      }

      id = R.id.wx_name;
      TextView wxName = rootView.findViewById(id);
      if (wxName == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the given
      // root is not a RelativeLayout, even when every id was found.
      return new WithdrawBinding((RelativeLayout) rootView, back, hbGzClose, hbGzLayout, refresh,
          tipFl, txBottomMoney, txBottomMoneyAll, txBottomMoneyBtn, txBtnLayout, txCoinCoin,
          txCoinCoinZs, txCoinLayout, txCoinTxq, txCoinTxqLayout, txCoinXj, txCoinXjContent,
          txCoinXjZs, txCoinZsLayout, binding_txGrid1, binding_txGrid2, binding_txGrid3,
          binding_txGrid4, binding_txGrid5, binding_txGrid6, txGridCount, txGridName,
          txMoreEmptyLayout, txMoreEmptyLayoutNum, txMoreLayout, txMoreLayoutNum, txRecord,
          txTaskLayout, txTaskTitle, txTaskTxqCount, txTaskTxqGet, txTaskTxqNum, txTaskTxqProgress,
          txTopLayout, txWxAccount, wxName);
    }
    // Reached only through a break, so id names the lookup that failed; getResourceName turns the
    // number into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the readable resource name, so a layout out of step
    // with this binding fails at bind time and not later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
