/*
 * Holds typed references to the five child views of the activity_user_call_actor_history layout
 * plus its LinearLayout root. inflate builds the layout and passes its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind resolves magic_indicator, shape_avatar,
 * tv_title, tv_total_hot and view_pager in that order and throws on the first one missing, so any
 * instance it returns has all fields set.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalnotra.loveplatform.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityUserCallActorHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only holds the indicator; linking it to viewPager is left to whoever uses this binding.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ShapeableImageView shapeAvatar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotalHot;

  @NonNull
  public final ViewPager viewPager;

  private ActivityUserCallActorHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull ShapeableImageView shapeAvatar,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTotalHot,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.shapeAvatar = shapeAvatar;
    this.tvTitle = tvTitle;
    this.tvTotalHot = tvTotalHot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCallActorHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCallActorHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching happens below, so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_user_call_actor_history, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCallActorHistoryBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If several views are missing, the earliest in this order is the one reported.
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

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_hot;
      AppCompatTextView tvTotalHot = rootView.findViewById(id);
      if (tvTotalHot == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityUserCallActorHistoryBinding((LinearLayout) rootView, magicIndicator,
          shapeAvatar, tvTitle, tvTotalHot, viewPager);
    }
    // Reached only through a break, so id holds the failed lookup; if tv_title was absent,
    // tv_total_hot was never tried and tv_title is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
