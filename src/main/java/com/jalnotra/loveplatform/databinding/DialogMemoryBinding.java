/*
 * Holds typed references to the seven child views of the dialog_memory layout and its
 * ConstraintLayout root. inflate builds the layout without attaching it, adds it to the parent if
 * asked, then calls bind on the root. bind resolves container, iv_bg, iv_pic, iv_video,
 * main_qd_bottom, rl_tab_pic and rl_tab_video in that order and throws at the first one missing,
 * so a returned instance has no null fields. Each lookup also requires the found view to match its
 * field's type.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class DialogMemoryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a FrameLayout in the layout; a view of another type under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Declared as LinearLayout, so the view under main_qd_bottom must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout mainQdBottom;

  @NonNull
  public final RelativeLayout rlTabPic;

  @NonNull
  public final RelativeLayout rlTabVideo;

  /**
   * Private, so every instance comes from bind after each view has been found and checked for
   * null.
   */
  private DialogMemoryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivBg, @NonNull ImageView ivPic, @NonNull ImageView ivVideo,
      @NonNull LinearLayout mainQdBottom, @NonNull RelativeLayout rlTabPic,
      @NonNull RelativeLayout rlTabVideo) {
    this.rootView = rootView;
    this.container = container;
    this.ivBg = ivBg;
    this.ivPic = ivPic;
    this.ivVideo = ivVideo;
    this.mainQdBottom = mainQdBottom;
    this.rlTabPic = rlTabPic;
    this.rlTabVideo = rlTabVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, if given, only
    // contributes layout params.
    View root = inflater.inflate(R.layout.dialog_memory, parent, false);
    // With attachToParent true a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemoryBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order decides the error message: if iv_pic and rl_tab_video are both absent, iv_pic is
      // reported and rl_tab_video is never looked up.
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.main_qd_bottom;
      LinearLayout mainQdBottom = rootView.findViewById(id);
      if (mainQdBottom == null) {
        break missingId;
      }

      id = R.id.rl_tab_pic;
      RelativeLayout rlTabPic = rootView.findViewById(id);
      if (rlTabPic == null) {
        break missingId;
      }

      id = R.id.rl_tab_video;
      RelativeLayout rlTabVideo = rootView.findViewById(id);
      if (rlTabVideo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all seven
      // children were found.
      return new DialogMemoryBinding((ConstraintLayout) rootView, container, ivBg, ivPic, ivVideo,
          mainQdBottom, rlTabPic, rlTabVideo);
    }
    // Reached only through a break; id then holds the first lookup that failed, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
