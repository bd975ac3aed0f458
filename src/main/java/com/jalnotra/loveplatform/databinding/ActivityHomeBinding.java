/*
 * Holds typed references to the views of the activity_home layout, whose top element is a
 * DrawerLayout. Both inflate overloads build the view tree and pass its root to bind, which checks
 * twenty-four ids in a fixed order and throws on the first one absent. The drawer is not looked up
 * by id but taken by casting the root, so rootView and drawerLayout end up holding the same
 * object. On success the private constructor stores every reference in a final field, and getRoot
 * returns the drawer.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.XTabLayout;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot already typed as DrawerLayout, so callers get drawer methods without a
   * cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Same object as rootView: bind fills it by casting the root, not through an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final LinearLayout linearConversionCode;

  @NonNull
  public final LinearLayout linearFeedback;

  @NonNull
  public final LinearLayout linearTask;

  @NonNull
  public final LinearLayout linearWallet;

  /**
   * Typed RelativeLayout, so the view at linear_weekly_monthly_card must be a RelativeLayout or a
   * subclass, or bind fails on the cast.
   */
  @NonNull
  public final RelativeLayout linearWeeklyMonthlyCard;

  @NonNull
  public final RelativeLayout relativeDailyRecharge;

  @NonNull
  public final RelativeLayout relativeValuePackage;

  /**
   * XTabLayout comes from this app's widgets package; the view at tab_layout must be one, or a
   * subclass, for bind's cast to pass.
   */
  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final LinearLayout topInfo;

  @NonNull
  public final TextView tvConversionCode;

  @NonNull
  public final TextView tvPointDailyRecharge;

  @NonNull
  public final TextView tvPointMonthlyCard;

  @NonNull
  public final TextView tvPointValuePackage;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvSignInDay;

  @NonNull
  public final TextView tvSuShe;

  @NonNull
  public final TextView tvSuperBag;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWallet;

  @NonNull
  public final TextView tvWeeklyMonthlyCard;

  /**
   * Kept as a plain View, so any view class at view_immersion is accepted; bind does no cast for
   * it.
   */
  @NonNull
  public final View viewImmersion;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so none of the twenty-six
   * arguments is null.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container,
      @NonNull DrawerLayout drawerLayout, @NonNull ShapeableImageView ivUserIcon,
      @NonNull LinearLayout linearConversionCode, @NonNull LinearLayout linearFeedback,
      @NonNull LinearLayout linearTask, @NonNull LinearLayout linearWallet,
      @NonNull RelativeLayout linearWeeklyMonthlyCard,
      @NonNull RelativeLayout relativeDailyRecharge, @NonNull RelativeLayout relativeValuePackage,
      @NonNull XTabLayout tabLayout, @NonNull LinearLayout topInfo,
      @NonNull TextView tvConversionCode, @NonNull TextView tvPointDailyRecharge,
      @NonNull TextView tvPointMonthlyCard, @NonNull TextView tvPointValuePackage,
      @NonNull TextView tvProfile, @NonNull TextView tvSignInDay, @NonNull TextView tvSuShe,
      @NonNull TextView tvSuperBag, @NonNull TextView tvTask, @NonNull TextView tvUsername,
      @NonNull TextView tvWallet, @NonNull TextView tvWeeklyMonthlyCard,
      @NonNull View viewImmersion) {
    this.rootView = rootView;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.ivUserIcon = ivUserIcon;
    this.linearConversionCode = linearConversionCode;
    this.linearFeedback = linearFeedback;
    this.linearTask = linearTask;
    this.linearWallet = linearWallet;
    this.linearWeeklyMonthlyCard = linearWeeklyMonthlyCard;
    this.relativeDailyRecharge = relativeDailyRecharge;
    this.relativeValuePackage = relativeValuePackage;
    this.tabLayout = tabLayout;
    this.topInfo = topInfo;
    this.tvConversionCode = tvConversionCode;
    this.tvPointDailyRecharge = tvPointDailyRecharge;
    this.tvPointMonthlyCard = tvPointMonthlyCard;
    this.tvPointValuePackage = tvPointValuePackage;
    this.tvProfile = tvProfile;
    this.tvSignInDay = tvSignInDay;
    this.tvSuShe = tvSuShe;
    this.tvSuperBag = tvSuperBag;
    this.tvTask = tvTask;
    this.tvUsername = tvUsername;
    this.tvWallet = tvWallet;
    this.tvWeeklyMonthlyCard = tvWeeklyMonthlyCard;
    this.viewImmersion = viewImmersion;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is left detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so parent still supplies layout params while inflate
    // returns the drawer itself rather than parent; bind relies on getting the layout's root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // parent is Nullable, yet true dereferences it, so attachToParent may only be true with a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that lookup's id,
    // so the error path names the first missing view and skips the rest.
    missingId: {
      // container is checked before the root is cast, so a layout missing it reports the missing
      // id even if its root is not a drawer.
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // No lookup here: the root itself is the drawer, and a root of another class throws
      // ClassCastException at this cast.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = (ShapeableImageView) rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.linear_conversion_code;
      // findViewById searches the root and its descendants; a view with this id but another class
      // throws ClassCastException rather than taking the missing-id path.
      LinearLayout linearConversionCode = (LinearLayout) rootView.findViewById(id);
      if (linearConversionCode == null) {
        break missingId;
      }

      id = R.id.linear_feedback;
      LinearLayout linearFeedback = (LinearLayout) rootView.findViewById(id);
      if (linearFeedback == null) {
        break missingId;
      }

      id = R.id.linear_task;
      LinearLayout linearTask = (LinearLayout) rootView.findViewById(id);
      if (linearTask == null) {
        break missingId;
      }

      id = R.id.linear_wallet;
      LinearLayout linearWallet = (LinearLayout) rootView.findViewById(id);
      if (linearWallet == null) {
        break missingId;
      }

      id = R.id.linear_weekly_monthly_card;
      RelativeLayout linearWeeklyMonthlyCard = (RelativeLayout) rootView.findViewById(id);
      if (linearWeeklyMonthlyCard == null) {
        break missingId;
      }

      id = R.id.relative_daily_recharge;
      RelativeLayout relativeDailyRecharge = (RelativeLayout) rootView.findViewById(id);
      if (relativeDailyRecharge == null) {
        break missingId;
      }

      id = R.id.relative_value_package;
      RelativeLayout relativeValuePackage = (RelativeLayout) rootView.findViewById(id);
      if (relativeValuePackage == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      XTabLayout tabLayout = (XTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_info;
      LinearLayout topInfo = (LinearLayout) rootView.findViewById(id);
      if (topInfo == null) {
        break missingId;
      }

      id = R.id.tv_conversion_code;
      TextView tvConversionCode = (TextView) rootView.findViewById(id);
      if (tvConversionCode == null) {
        break missingId;
      }

      id = R.id.tv_point_daily_recharge;
      TextView tvPointDailyRecharge = (TextView) rootView.findViewById(id);
      if (tvPointDailyRecharge == null) {
        break missingId;
      }

      id = R.id.tv_point_monthly_card;
      TextView tvPointMonthlyCard = (TextView) rootView.findViewById(id);
      if (tvPointMonthlyCard == null) {
        break missingId;
      }

      id = R.id.tv_point_value_package;
      TextView tvPointValuePackage = (TextView) rootView.findViewById(id);
      if (tvPointValuePackage == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = (TextView) rootView.findViewById(id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_day;
      TextView tvSignInDay = (TextView) rootView.findViewById(id);
      if (tvSignInDay == null) {
        break missingId;
      }

      id = R.id.tv_su_she;
      TextView tvSuShe = (TextView) rootView.findViewById(id);
      if (tvSuShe == null) {
        break missingId;
      }

      id = R.id.tv_super_bag;
      TextView tvSuperBag = (TextView) rootView.findViewById(id);
      if (tvSuperBag == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = (TextView) rootView.findViewById(id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_wallet;
      TextView tvWallet = (TextView) rootView.findViewById(id);
      if (tvWallet == null) {
        break missingId;
      }

      id = R.id.tv_weekly_monthly_card;
      TextView tvWeeklyMonthlyCard = (TextView) rootView.findViewById(id);
      if (tvWeeklyMonthlyCard == null) {
        break missingId;
      }

      id = R.id.view_immersion;
      // No cast, since the field is typed View.
      View viewImmersion = rootView.findViewById(id);
      if (viewImmersion == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many neighbours share a type, for
      // example the run of TextViews, so a swap would still compile but wire the wrong view to a
      // field.
      return new ActivityHomeBinding((DrawerLayout) rootView, container, drawerLayout, ivUserIcon,
          linearConversionCode, linearFeedback, linearTask, linearWallet, linearWeeklyMonthlyCard,
          relativeDailyRecharge, relativeValuePackage, tabLayout, topInfo, tvConversionCode,
          tvPointDailyRecharge, tvPointMonthlyCard, tvPointValuePackage, tvProfile, tvSignInDay,
          tvSuShe, tvSuperBag, tvTask, tvUsername, tvWallet, tvWeeklyMonthlyCard, viewImmersion);
    }
    // For example, if tv_wallet is the first id not found, id still holds R.id.tv_wallet, the
    // message names a resource ending in id/tv_wallet, and tv_weekly_monthly_card and
    // view_immersion are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
