/*
 * Holds direct references to the views of the fragment_news layout so callers can reach them
 * without repeated lookups. inflate creates the layout's view tree and passes its root to bind.
 * bind looks up each required child by resource ID, stops at the first one it cannot find and
 * throws, and otherwise hands every found view to the constructor. The constructor only stores
 * references and does no lookup or checking itself. The resulting object never changes, and
 * getRoot returns the layout root that was inflated or passed to bind, typed as RelativeLayout.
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
import androidx.viewbinding.ViewBinding;

import com.xq.qyad.widget.MinSpacingTabLayout;
import com.xq.qyad.widget.NoScrollViewPager;
import com.xq.zjkd.R;

/**
 * Implements ViewBinding so generic code can get the root view through getRoot without knowing the
 * concrete binding type. Every field is final and assigned once in the constructor, so a binding
 * keeps pointing at the same view instances for its whole life. A newly inflated layout needs a
 * new binding.
 */
public final class FragmentNewsBinding implements ViewBinding {
  /**
   * The layout root itself. bind stores the very view it was given here after casting it, rather
   * than finding a child, so this is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomCoin;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView coinNum;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView fl;

  @NonNull
  public final TextView get;

  @NonNull
  public final ImageView howBg;

  @NonNull
  public final ImageView howClose;

  @NonNull
  public final RelativeLayout howLayout;

  @NonNull
  public final ImageView howSure;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView money;

  @NonNull
  public final ImageView newHow;

  /**
   * The point1 to point4 groups follow one pattern: an image, a RelativeLayout, and two text
   * views, each found by its own ID in bind. Adding another group means a new field, a constructor
   * parameter, an assignment and a lookup block, all kept in the same relative order.
   */
  @NonNull
  public final ImageView point1;

  @NonNull
  public final RelativeLayout point1Layout;

  @NonNull
  public final TextView point1Num;

  @NonNull
  public final TextView point1Time;

  @NonNull
  public final ImageView point2;

  @NonNull
  public final RelativeLayout point2Layout;

  @NonNull
  public final TextView point2Num;

  @NonNull
  public final TextView point2Time;

  @NonNull
  public final ImageView point3;

  @NonNull
  public final RelativeLayout point3Layout;

  @NonNull
  public final TextView point3Num;

  @NonNull
  public final TextView point3Time;

  @NonNull
  public final ImageView point4;

  @NonNull
  public final RelativeLayout point4Layout;

  @NonNull
  public final TextView point4Num;

  @NonNull
  public final TextView point4Time;

  @NonNull
  public final TextView progress;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout rvLayout;

  @NonNull
  public final ImageView sign;

  @NonNull
  public final TextView signTitle;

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
  public final MinSpacingTabLayout tab;

  @NonNull
  public final RelativeLayout taskLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tx;

  /**
   * Filled from the view whose layout ID is vp, not viewPager. The field name and the layout ID
   * differ, so searching the layout for viewPager will not find it.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final ImageView zxydBg;

  @NonNull
  public final ImageView zxydCircle;

  @NonNull
  public final ImageView zxydFinger;

  @NonNull
  public final RelativeLayout zxydLayout;

  @NonNull
  public final ImageView zz;

  @NonNull
  public final TextView zzTitle;

  /**
   * Parameters follow the field order and are matched by position, so two same-typed arguments
   * swapped at a call site still compile but bind the wrong views. The NonNull annotations are not
   * enforced at runtime; bind is what guarantees non-null arguments, by throwing before it reaches
   * this call.
   */
  public FragmentNewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomCoin,
      @NonNull TextView coin, @NonNull TextView coinNum, @NonNull TextView content,
      @NonNull ImageView fl, @NonNull TextView get, @NonNull ImageView howBg,
      @NonNull ImageView howClose, @NonNull RelativeLayout howLayout, @NonNull ImageView howSure,
      @NonNull ImageView icon, @NonNull TextView money, @NonNull ImageView newHow,
      @NonNull ImageView point1, @NonNull RelativeLayout point1Layout, @NonNull TextView point1Num,
      @NonNull TextView point1Time, @NonNull ImageView point2, @NonNull RelativeLayout point2Layout,
      @NonNull TextView point2Num, @NonNull TextView point2Time, @NonNull ImageView point3,
      @NonNull RelativeLayout point3Layout, @NonNull TextView point3Num,
      @NonNull TextView point3Time, @NonNull ImageView point4, @NonNull RelativeLayout point4Layout,
      @NonNull TextView point4Num, @NonNull TextView point4Time, @NonNull TextView progress,
      @NonNull RecyclerView rv, @NonNull RelativeLayout rvLayout, @NonNull ImageView sign,
      @NonNull TextView signTitle, @NonNull ImageView successBg, @NonNull ImageView successClose,
      @NonNull TextView successContent, @NonNull TextView successDes,
      @NonNull RelativeLayout successLayout, @NonNull TextView successTitle,
      @NonNull MinSpacingTabLayout tab, @NonNull RelativeLayout taskLayout, @NonNull TextView title,
      @NonNull RelativeLayout topLayout, @NonNull TextView tx,
      @NonNull NoScrollViewPager viewPager, @NonNull ImageView zxydBg,
      @NonNull ImageView zxydCircle, @NonNull ImageView zxydFinger,
      @NonNull RelativeLayout zxydLayout, @NonNull ImageView zz, @NonNull TextView zzTitle) {
    // Plain reference stores with no copying or validation. Each field points at the live view
    // inside the inflated tree, so changes made through a field show on screen.
    this.rootView = rootView;
    this.bottomCoin = bottomCoin;
    this.coin = coin;
    this.coinNum = coinNum;
    this.content = content;
    this.fl = fl;
    this.get = get;
    this.howBg = howBg;
    this.howClose = howClose;
    this.howLayout = howLayout;
    this.howSure = howSure;
    this.icon = icon;
    this.money = money;
    this.newHow = newHow;
    this.point1 = point1;
    this.point1Layout = point1Layout;
    this.point1Num = point1Num;
    this.point1Time = point1Time;
    this.point2 = point2;
    this.point2Layout = point2Layout;
    this.point2Num = point2Num;
    this.point2Time = point2Time;
    this.point3 = point3;
    this.point3Layout = point3Layout;
    this.point3Num = point3Num;
    this.point3Time = point3Time;
    this.point4 = point4;
    this.point4Layout = point4Layout;
    this.point4Num = point4Num;
    this.point4Time = point4Time;
    this.progress = progress;
    this.rv = rv;
    this.rvLayout = rvLayout;
    this.sign = sign;
    this.signTitle = signTitle;
    this.successBg = successBg;
    this.successClose = successClose;
    this.successContent = successContent;
    this.successDes = successDes;
    this.successLayout = successLayout;
    this.successTitle = successTitle;
    this.tab = tab;
    this.taskLayout = taskLayout;
    this.title = title;
    this.topLayout = topLayout;
    this.tx = tx;
    this.viewPager = viewPager;
    this.zxydBg = zxydBg;
    this.zxydCircle = zxydCircle;
    this.zxydFinger = zxydFinger;
    this.zxydLayout = zxydLayout;
    this.zz = zz;
    this.zzTitle = zzTitle;
  }

  /**
   * Returns the narrower RelativeLayout type rather than View, which the interface allows through
   * a covariant return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since the code calls addView on it directly.
   * With false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs. Passing parent still lets the root get layout
    // parameters suited to that parent's type.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    // Attaching happens before bind, so if a required view is missing, the root has already been
    // added to parent by the time bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding's root is the inflated layout root even when it was attached, so getRoot never
    // returns parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as an already inflated view, and checks each required
   * child in declaration order. findViewById searches rootView and its descendants, so a view with
   * a matching ID anywhere in the tree satisfies a lookup. If several views share an ID, the one
   * found first is taken.
   */
  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it survives the break. It always holds the ID of the
    // lookup that ran last, which after a break is the one that failed.
    int id;
    // Labeled block used as a forward jump. Any missing view breaks out to the throw below, while
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bottom_coin;
      // findViewById is generic and its result is cast to the declared local type. A view that
      // exists with this ID but is of another class therefore fails with ClassCastException here
      // instead of reaching the missing-view path.
      ImageView bottomCoin = rootView.findViewById(id);
      if (bottomCoin == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = rootView.findViewById(id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_num;
      TextView coinNum = rootView.findViewById(id);
      if (coinNum == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl;
      ImageView fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.get;
      TextView get = rootView.findViewById(id);
      if (get == null) {
        break missingId;
      }

      id = R.id.how_bg;
      ImageView howBg = rootView.findViewById(id);
      if (howBg == null) {
        break missingId;
      }

      id = R.id.how_close;
      ImageView howClose = rootView.findViewById(id);
      if (howClose == null) {
        break missingId;
      }

      id = R.id.how_layout;
      RelativeLayout howLayout = rootView.findViewById(id);
      if (howLayout == null) {
        break missingId;
      }

      id = R.id.how_sure;
      ImageView howSure = rootView.findViewById(id);
      if (howSure == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.new_how;
      ImageView newHow = rootView.findViewById(id);
      if (newHow == null) {
        break missingId;
      }

      id = R.id.point1;
      ImageView point1 = rootView.findViewById(id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point1_layout;
      RelativeLayout point1Layout = rootView.findViewById(id);
      if (point1Layout == null) {
        break missingId;
      }

      id = R.id.point1_num;
      TextView point1Num = rootView.findViewById(id);
      if (point1Num == null) {
        break missingId;
      }

      id = R.id.point1_time;
      TextView point1Time = rootView.findViewById(id);
      if (point1Time == null) {
        break missingId;
      }

      id = R.id.point2;
      ImageView point2 = rootView.findViewById(id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.point2_layout;
      RelativeLayout point2Layout = rootView.findViewById(id);
      if (point2Layout == null) {
        break missingId;
      }

      id = R.id.point2_num;
      TextView point2Num = rootView.findViewById(id);
      if (point2Num == null) {
        break missingId;
      }

      id = R.id.point2_time;
      TextView point2Time = rootView.findViewById(id);
      if (point2Time == null) {
        break missingId;
      }

      id = R.id.point3;
      ImageView point3 = rootView.findViewById(id);
      if (point3 == null) {
        break missingId;
      }

      id = R.id.point3_layout;
      RelativeLayout point3Layout = rootView.findViewById(id);
      if (point3Layout == null) {
        break missingId;
      }

      id = R.id.point3_num;
      TextView point3Num = rootView.findViewById(id);
      if (point3Num == null) {
        break missingId;
      }

      id = R.id.point3_time;
      TextView point3Time = rootView.findViewById(id);
      if (point3Time == null) {
        break missingId;
      }

      id = R.id.point4;
      ImageView point4 = rootView.findViewById(id);
      if (point4 == null) {
        break missingId;
      }

      id = R.id.point4_layout;
      RelativeLayout point4Layout = rootView.findViewById(id);
      if (point4Layout == null) {
        break missingId;
      }

      id = R.id.point4_num;
      TextView point4Num = rootView.findViewById(id);
      if (point4Num == null) {
        break missingId;
      }

      id = R.id.point4_time;
      TextView point4Time = rootView.findViewById(id);
      if (point4Time == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_layout;
      RelativeLayout rvLayout = rootView.findViewById(id);
      if (rvLayout == null) {
        break missingId;
      }

      id = R.id.sign;
      ImageView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.sign_title;
      TextView signTitle = rootView.findViewById(id);
      if (signTitle == null) {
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

      id = R.id.tab;
      MinSpacingTabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.task_layout;
      RelativeLayout taskLayout = rootView.findViewById(id);
      if (taskLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tx;
      TextView tx = rootView.findViewById(id);
      if (tx == null) {
        break missingId;
      }

      // The ID is set before the lookup, as in every other block, so a failure here names vp in
      // the message rather than the field name.
      id = R.id.vp;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.zxyd_bg;
      ImageView zxydBg = rootView.findViewById(id);
      if (zxydBg == null) {
        break missingId;
      }

      id = R.id.zxyd_circle;
      ImageView zxydCircle = rootView.findViewById(id);
      if (zxydCircle == null) {
        break missingId;
      }

      id = R.id.zxyd_finger;
      ImageView zxydFinger = rootView.findViewById(id);
      if (zxydFinger == null) {
        break missingId;
      }

      id = R.id.zxyd_layout;
      RelativeLayout zxydLayout = rootView.findViewById(id);
      if (zxydLayout == null) {
        break missingId;
      }

      id = R.id.zz;
      ImageView zz = rootView.findViewById(id);
      if (zz == null) {
        break missingId;
      }

      id = R.id.zz_title;
      TextView zzTitle = rootView.findViewById(id);
      if (zzTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView assumes the layout root is
      // a RelativeLayout; a root of another class makes this throw ClassCastException even though
      // all children were found.
      return new FragmentNewsBinding((RelativeLayout) rootView, bottomCoin, coin, coinNum, content,
          fl, get, howBg, howClose, howLayout, howSure, icon, money, newHow, point1, point1Layout,
          point1Num, point1Time, point2, point2Layout, point2Num, point2Time, point3, point3Layout,
          point3Num, point3Time, point4, point4Layout, point4Num, point4Time, progress, rv,
          rvLayout, sign, signTitle, successBg, successClose, successContent, successDes,
          successLayout, successTitle, tab, taskLayout, title, topLayout, tx, viewPager, zxydBg,
          zxydCircle, zxydFinger, zxydLayout, zz, zzTitle);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/entry. For example,
    // if bottom_coin and coin are found but coin_num is not, the break leaves id at R.id.coin_num,
    // so the message ends with id/coin_num and no later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; any others stay unnamed until that
    // one is present in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
