/*
 * Holds typed references to the views of the fragment_mine layout so callers can reach them
 * without their own lookups. Either inflate overload builds the layout and passes the root to
 * bind. bind looks up twenty-two required views by id in a fixed order and hands them, with the
 * root, to the private constructor. A binding therefore exists only when every one of those views
 * was found. All references are final and set once, so a binding stays tied to the single view
 * tree it was built from.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout;
import com.jalnotra.loveplatform.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts it to
   * FrameLayout, so a layout whose top view has another type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatImageView ivDiamond;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final LinearLayout linearShop;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final CyroVoRoundLinearLayout rlTab;

  @NonNull
  public final AppCompatTextView tvDiamondNum;

  @NonNull
  public final AppCompatTextView tvEditInfo;

  @NonNull
  public final AppCompatTextView tvFansNum;

  @NonNull
  public final AppCompatTextView tvFansTitle;

  @NonNull
  public final AppCompatTextView tvFollowNum;

  @NonNull
  public final AppCompatTextView tvFollowTitle;

  @NonNull
  public final AppCompatTextView tvLikeNum;

  @NonNull
  public final AppCompatTextView tvLikeTitle;

  @NonNull
  public final AppCompatTextView tvProfile;

  @NonNull
  public final AppCompatTextView tvSuShe;

  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast, and bind
   * accepts any view class that carries view_immersion.
   */
  @NonNull
  public final View viewImmersion;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatImageView ivDiamond,
      @NonNull AppCompatImageView ivSetting, @NonNull ShapeableImageView ivUserIcon,
      @NonNull LinearLayout linearShop, @NonNull MagicIndicator magicIndicator,
      @NonNull CyroVoRoundLinearLayout rlTab, @NonNull AppCompatTextView tvDiamondNum,
      @NonNull AppCompatTextView tvEditInfo, @NonNull AppCompatTextView tvFansNum,
      @NonNull AppCompatTextView tvFansTitle, @NonNull AppCompatTextView tvFollowNum,
      @NonNull AppCompatTextView tvFollowTitle, @NonNull AppCompatTextView tvLikeNum,
      @NonNull AppCompatTextView tvLikeTitle, @NonNull AppCompatTextView tvProfile,
      @NonNull AppCompatTextView tvSuShe, @NonNull AppCompatTextView tvUsername,
      @NonNull View viewImmersion, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinator = coordinator;
    this.ivDiamond = ivDiamond;
    this.ivSetting = ivSetting;
    this.ivUserIcon = ivUserIcon;
    this.linearShop = linearShop;
    this.magicIndicator = magicIndicator;
    this.rlTab = rlTab;
    this.tvDiamondNum = tvDiamondNum;
    this.tvEditInfo = tvEditInfo;
    this.tvFansNum = tvFansNum;
    this.tvFansTitle = tvFansTitle;
    this.tvFollowNum = tvFollowNum;
    this.tvFollowTitle = tvFollowTitle;
    this.tvLikeNum = tvLikeNum;
    this.tvLikeTitle = tvLikeTitle;
    this.tvProfile = tvProfile;
    this.tvSuShe = tvSuShe;
    this.tvUsername = tvUsername;
    this.viewImmersion = viewImmersion;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root, and attaching
    // is always left to the next step. This way bind receives the layout's own root; inflating
    // with attach set would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // A true attachToParent needs a non-null parent. With null, addView is called on null and
    // throws before bind runs, after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the id that was
    // not found, and the error below can name it.
    int id;
    // Leaving this labelled block with break is the failure path. Reaching the return inside it
    // means every lookup succeeded.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches rootView and all of its descendants, so these views may sit at any
      // depth. Lookups stop at the first missing id in this order: for example, a layout lacking
      // both iv_setting and tv_username reports only iv_setting.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      AppCompatImageView ivDiamond = rootView.findViewById(id);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.linear_shop;
      LinearLayout linearShop = rootView.findViewById(id);
      if (linearShop == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rl_tab;
      CyroVoRoundLinearLayout rlTab = rootView.findViewById(id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.tv_diamond_num;
      AppCompatTextView tvDiamondNum = rootView.findViewById(id);
      if (tvDiamondNum == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      AppCompatTextView tvEditInfo = rootView.findViewById(id);
      if (tvEditInfo == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      AppCompatTextView tvFansNum = rootView.findViewById(id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_fans_title;
      AppCompatTextView tvFansTitle = rootView.findViewById(id);
      if (tvFansTitle == null) {
        break missingId;
      }

      id = R.id.tv_follow_num;
      AppCompatTextView tvFollowNum = rootView.findViewById(id);
      if (tvFollowNum == null) {
        break missingId;
      }

      id = R.id.tv_follow_title;
      AppCompatTextView tvFollowTitle = rootView.findViewById(id);
      if (tvFollowTitle == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      AppCompatTextView tvLikeNum = rootView.findViewById(id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_like_title;
      AppCompatTextView tvLikeTitle = rootView.findViewById(id);
      if (tvLikeTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      AppCompatTextView tvProfile = rootView.findViewById(id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_su_she;
      AppCompatTextView tvSuShe = rootView.findViewById(id);
      if (tvSuShe == null) {
        break missingId;
      }

      id = R.id.tv_username;
      AppCompatTextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.view_immersion;
      View viewImmersion = rootView.findViewById(id);
      if (viewImmersion == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView itself is never looked up by id. It is cast to FrameLayout here, after all child
      // lookups, so a wrong root type shows up only once every id is present.
      return new FragmentMineBinding((FrameLayout) rootView, appBar, collapsingToolbarLayout,
          coordinator, ivDiamond, ivSetting, ivUserIcon, linearShop, magicIndicator, rlTab,
          tvDiamondNum, tvEditInfo, tvFansNum, tvFansTitle, tvFollowNum, tvFollowTitle, tvLikeNum,
          tvLikeTitle, tvProfile, tvSuShe, tvUsername, viewImmersion, viewPager);
    }
    // getResourceName turns the int id into its full name, of the form package:id/entry, so the
    // message names the view in the same terms as the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists on this path. The caller gets either a complete binding or this
    // exception, never a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
