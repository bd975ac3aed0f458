/*
 * Wraps the inflated activity_side_story_video layout and hands out its nine id-bearing views as
 * typed public fields, plus the ConstraintLayout root. Both inflate overloads build the view tree
 * and then pass it to bind. bind looks up every id in a fixed order and either builds the object
 * or throws an exception that names the first id it could not find. Because of that, every field
 * of a live instance is set.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.video.SampleCoverVideo;

public final class ActivitySideStoryVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glExtra;

  @NonNull
  public final SampleCoverVideo gsyPlayer;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivDialogBg;

  @NonNull
  public final AppCompatImageView ivDialogBuy;

  @NonNull
  public final AppCompatImageView ivDialogCancel;

  @NonNull
  public final AppCompatImageView ivDialogTitle;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance; it stores the references exactly as
   * passed and checks nothing itself.
   */
  private ActivitySideStoryVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glExtra, @NonNull SampleCoverVideo gsyPlayer,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivDialogBg,
      @NonNull AppCompatImageView ivDialogBuy, @NonNull AppCompatImageView ivDialogCancel,
      @NonNull AppCompatImageView ivDialogTitle, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.glExtra = glExtra;
    this.gsyPlayer = gsyPlayer;
    this.ivBg = ivBg;
    this.ivDialogBg = ivDialogBg;
    this.ivDialogBuy = ivDialogBuy;
    this.ivDialogCancel = ivDialogCancel;
    this.ivDialogTitle = ivDialogTitle;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the tree that bind received, which contains every view held in the
    // fields.
    return rootView;
  }

  @NonNull
  public static ActivitySideStoryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes have nothing to resolve against, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySideStoryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so inflate returns the layout's own root rather than
    // parent, and bind runs on the right tree. Passing parent still lets that root take its layout
    // params from it.
    View root = inflater.inflate(R.layout.activity_side_story_video, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySideStoryVideoBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with its id kept for the error.
    int id;
    // Example: if gl_extra and gsy_player are found but iv_bg is absent, id holds R.id.iv_bg at
    // the break. The error names iv_bg, and later views such as tv_title are never looked up.
    missingId: {
      id = R.id.gl_extra;
      Guideline glExtra = (Guideline) rootView.findViewById(id);
      if (glExtra == null) {
        break missingId;
      }

      id = R.id.gsy_player;
      SampleCoverVideo gsyPlayer = (SampleCoverVideo) rootView.findViewById(id);
      if (gsyPlayer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = (AppCompatImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_dialog_bg;
      AppCompatImageView ivDialogBg = (AppCompatImageView) rootView.findViewById(id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.iv_dialog_buy;
      AppCompatImageView ivDialogBuy = (AppCompatImageView) rootView.findViewById(id);
      if (ivDialogBuy == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cancel;
      AppCompatImageView ivDialogCancel = (AppCompatImageView) rootView.findViewById(id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      id = R.id.iv_dialog_title;
      AppCompatImageView ivDialogTitle = (AppCompatImageView) rootView.findViewById(id);
      if (ivDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = (AppCompatTextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The top view must be a ConstraintLayout; any other type throws ClassCastException here
      // even when every child view was found.
      return new ActivitySideStoryVideoBinding((ConstraintLayout) rootView, glExtra, gsyPlayer,
          ivBg, ivDialogBg, ivDialogBuy, ivDialogCancel, ivDialogTitle, tvPrice, tvTitle);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/iv_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
