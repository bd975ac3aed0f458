/*
 * Wraps the activity_personal_dynamic layout, keeping direct references to thirteen child views
 * plus the LinearLayout root. Both inflate overloads inflate the layout and hand the tree to bind.
 * bind looks up every child by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. Callers then reach the views through the public final fields
 * instead of searching the tree themselves.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPersonalDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ShapeableImageView shapeAvatar;

  @NonNull
  public final TextView tvDynamicFans;

  @NonNull
  public final TextView tvDynamicFansNum;

  @NonNull
  public final TextView tvDynamicFollow;

  @NonNull
  public final TextView tvDynamicFollowNum;

  @NonNull
  public final TextView tvDynamicRank;

  @NonNull
  public final TextView tvDynamicRankNum;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityPersonalDynamicBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull ShapeableImageView shapeAvatar,
      @NonNull TextView tvDynamicFans, @NonNull TextView tvDynamicFansNum,
      @NonNull TextView tvDynamicFollow, @NonNull TextView tvDynamicFollowNum,
      @NonNull TextView tvDynamicRank, @NonNull TextView tvDynamicRankNum,
      @NonNull TextView tvFocus, @NonNull TextView tvJob, @NonNull TextView tvName,
      @NonNull TextView tvSign, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.shapeAvatar = shapeAvatar;
    this.tvDynamicFans = tvDynamicFans;
    this.tvDynamicFansNum = tvDynamicFansNum;
    this.tvDynamicFollow = tvDynamicFollow;
    this.tvDynamicFollowNum = tvDynamicFollowNum;
    this.tvDynamicRank = tvDynamicRank;
    this.tvDynamicRankNum = tvDynamicRankNum;
    this.tvFocus = tvFocus;
    this.tvJob = tvJob;
    this.tvName = tvName;
    this.tvSign = tvSign;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached until the explicit addView. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.activity_personal_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDynamicBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // findViewById searches rootView and all its descendants, so these views may sit at any depth
    // under the root. findViewById returns a generic type, so a view of the wrong class at one of
    // these ids fails its assignment with ClassCastException. Lookups run in field order, and only
    // the first missing view is reported.
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.shape_avatar;
      ShapeableImageView shapeAvatar = rootView.findViewById(id);
      if (shapeAvatar == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_fans;
      TextView tvDynamicFans = rootView.findViewById(id);
      if (tvDynamicFans == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_fans_num;
      TextView tvDynamicFansNum = rootView.findViewById(id);
      if (tvDynamicFansNum == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_follow;
      TextView tvDynamicFollow = rootView.findViewById(id);
      if (tvDynamicFollow == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_follow_num;
      TextView tvDynamicFollowNum = rootView.findViewById(id);
      if (tvDynamicFollowNum == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_rank;
      TextView tvDynamicRank = rootView.findViewById(id);
      if (tvDynamicRank == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_rank_num;
      TextView tvDynamicRankNum = rootView.findViewById(id);
      if (tvDynamicRankNum == null) {
        break missingId;
      }

      id = R.id.tv_focus;
      TextView tvFocus = rootView.findViewById(id);
      if (tvFocus == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all thirteen lookups succeed. A root of another type
      // therefore passes every id check and then fails here with ClassCastException.
      return new ActivityPersonalDynamicBinding((LinearLayout) rootView, magicIndicator,
          shapeAvatar, tvDynamicFans, tvDynamicFansNum, tvDynamicFollow, tvDynamicFollowNum,
          tvDynamicRank, tvDynamicRankNum, tvFocus, tvJob, tvName, tvSign, viewPager);
    }
    // This point is reached only through a break, with id still holding the lookup that failed.
    // For example, if tv_focus is absent and the eight views before it are found, id is
    // R.id.tv_focus and the message carries that entry's name. getResourceName returns the
    // package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
