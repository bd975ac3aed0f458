/*
 * Binds the activity_story layout, which has a ConstraintLayout root, and exposes its twenty-seven
 * id-bearing views as typed public fields. These include the player, a RecyclerView, a
 * TyperTextView, a CyroVoRoundTextView and two plain Views. inflate builds the tree and passes it
 * to bind, or a caller can run bind on a tree it already has. bind finds each id in a fixed order
 * and casts it to its field type. It constructs the object only when all of them are present, and
 * otherwise throws naming the first id that is missing, so an instance never has a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView;
import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.htextview.TyperTextView;
import com.jalnotra.loveplatform.widgets.video.SampleCoverProcessVideo;

public final class ActivityStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCoupon;

  @NonNull
  public final ConstraintLayout clDiamond;

  @NonNull
  public final ConstraintLayout clText;

  /**
   * Here the gsy_player id must be a SampleCoverProcessVideo. The side-story binding casts the
   * same id name to SampleCoverVideo, so each layout must declare the class its own binding
   * expects.
   */
  @NonNull
  public final SampleCoverProcessVideo gsyPlayer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivClickHint;

  @NonNull
  public final AppCompatImageView ivCouponBg;

  @NonNull
  public final AppCompatImageView ivDiamond;

  @NonNull
  public final AppCompatImageView ivDiamondAdd;

  @NonNull
  public final AppCompatImageView ivEgg;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivStoryRole;

  /**
   * Only the RecyclerView itself is held; nothing in this class sets an adapter or layout manager
   * on it, so the caller must do that.
   */
  @NonNull
  public final RecyclerView rvActor;

  @NonNull
  public final AppCompatTextView tvChapterName;

  @NonNull
  public final CyroVoRoundTextView tvChapterTitle;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvCoupon;

  @NonNull
  public final AppCompatTextView tvDiamond;

  @NonNull
  public final AppCompatTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvMemory;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPickChapter;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final TyperTextView tvStory;

  /**
   * vBottomBar and viewImmersion are typed as plain View, so any view class at those ids passes
   * bind without a cast.
   */
  @NonNull
  public final View vBottomBar;

  @NonNull
  public final View viewImmersion;

  /**
   * Private, so every instance comes from bind, which has already checked all twenty-seven
   * arguments against null.
   */
  private ActivityStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoupon, @NonNull ConstraintLayout clDiamond,
      @NonNull ConstraintLayout clText, @NonNull SampleCoverProcessVideo gsyPlayer,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivClickHint, @NonNull AppCompatImageView ivCouponBg,
      @NonNull AppCompatImageView ivDiamond, @NonNull AppCompatImageView ivDiamondAdd,
      @NonNull AppCompatImageView ivEgg, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatImageView ivStoryRole, @NonNull RecyclerView rvActor,
      @NonNull AppCompatTextView tvChapterName, @NonNull CyroVoRoundTextView tvChapterTitle,
      @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvCoupon,
      @NonNull AppCompatTextView tvDiamond, @NonNull AppCompatTextView tvFollow,
      @NonNull AppCompatTextView tvMemory, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPickChapter, @NonNull AppCompatTextView tvShare,
      @NonNull TyperTextView tvStory, @NonNull View vBottomBar, @NonNull View viewImmersion) {
    this.rootView = rootView;
    this.clCoupon = clCoupon;
    this.clDiamond = clDiamond;
    this.clText = clText;
    this.gsyPlayer = gsyPlayer;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivClickHint = ivClickHint;
    this.ivCouponBg = ivCouponBg;
    this.ivDiamond = ivDiamond;
    this.ivDiamondAdd = ivDiamondAdd;
    this.ivEgg = ivEgg;
    this.ivShare = ivShare;
    this.ivStoryRole = ivStoryRole;
    this.rvActor = rvActor;
    this.tvChapterName = tvChapterName;
    this.tvChapterTitle = tvChapterTitle;
    this.tvComment = tvComment;
    this.tvCoupon = tvCoupon;
    this.tvDiamond = tvDiamond;
    this.tvFollow = tvFollow;
    this.tvMemory = tvMemory;
    this.tvName = tvName;
    this.tvPickChapter = tvPickChapter;
    this.tvShare = tvShare;
    this.tvStory = tvStory;
    this.vBottomBar = vBottomBar;
    this.viewImmersion = viewImmersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which is the parent tree of every field
    // below.
    return rootView;
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root's XML layout params are not resolved
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the returned view is the layout's root and not parent; giving
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_story, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with its id kept for the error.
    int id;
    // Example: if tv_share, the twenty-fourth lookup, is missing, the twenty-three before it
    // succeed and id is left at R.id.tv_share. tv_story, v_bottom_bar and view_immersion are never
    // checked. When several ids are missing, only the first in this order is reported, and the
    // next one surfaces only after that one is added.
    missingId: {
      id = R.id.cl_coupon;
      ConstraintLayout clCoupon = (ConstraintLayout) rootView.findViewById(id);
      if (clCoupon == null) {
        break missingId;
      }

      id = R.id.cl_diamond;
      ConstraintLayout clDiamond = (ConstraintLayout) rootView.findViewById(id);
      if (clDiamond == null) {
        break missingId;
      }

      id = R.id.cl_text;
      ConstraintLayout clText = (ConstraintLayout) rootView.findViewById(id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.gsy_player;
      // A view at gsy_player of any other class fails here with ClassCastException, not with the
      // missing-view error below.
      SampleCoverProcessVideo gsyPlayer = (SampleCoverProcessVideo) rootView.findViewById(id);
      if (gsyPlayer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = (AppCompatImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_click_hint;
      AppCompatImageView ivClickHint = (AppCompatImageView) rootView.findViewById(id);
      if (ivClickHint == null) {
        break missingId;
      }

      id = R.id.iv_coupon_bg;
      AppCompatImageView ivCouponBg = (AppCompatImageView) rootView.findViewById(id);
      if (ivCouponBg == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      AppCompatImageView ivDiamond = (AppCompatImageView) rootView.findViewById(id);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.iv_diamond_add;
      AppCompatImageView ivDiamondAdd = (AppCompatImageView) rootView.findViewById(id);
      if (ivDiamondAdd == null) {
        break missingId;
      }

      id = R.id.iv_egg;
      AppCompatImageView ivEgg = (AppCompatImageView) rootView.findViewById(id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = (AppCompatImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_story_role;
      AppCompatImageView ivStoryRole = (AppCompatImageView) rootView.findViewById(id);
      if (ivStoryRole == null) {
        break missingId;
      }

      id = R.id.rv_actor;
      // The cast needs a RecyclerView or a subclass of it at rv_actor.
      RecyclerView rvActor = (RecyclerView) rootView.findViewById(id);
      if (rvActor == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      AppCompatTextView tvChapterName = (AppCompatTextView) rootView.findViewById(id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      // This id must hold a CyroVoRoundTextView, not just any text view. Swapping it for an
      // AppCompatTextView in the layout breaks this cast.
      CyroVoRoundTextView tvChapterTitle = (CyroVoRoundTextView) rootView.findViewById(id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = (AppCompatTextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      AppCompatTextView tvCoupon = (AppCompatTextView) rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_diamond;
      AppCompatTextView tvDiamond = (AppCompatTextView) rootView.findViewById(id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      AppCompatTextView tvFollow = (AppCompatTextView) rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      AppCompatTextView tvMemory = (AppCompatTextView) rootView.findViewById(id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pick_chapter;
      AppCompatTextView tvPickChapter = (AppCompatTextView) rootView.findViewById(id);
      if (tvPickChapter == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = (AppCompatTextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_story;
      // tv_story must be declared as TyperTextView or a subclass; an ordinary text view there
      // throws on this cast.
      TyperTextView tvStory = (TyperTextView) rootView.findViewById(id);
      if (tvStory == null) {
        break missingId;
      }

      id = R.id.v_bottom_bar;
      // No cast, so only presence is checked for this id.
      View vBottomBar = rootView.findViewById(id);
      if (vBottomBar == null) {
        break missingId;
      }

      id = R.id.view_immersion;
      View viewImmersion = rootView.findViewById(id);
      if (viewImmersion == null) {
        break missingId;
      }

      // The top view must be a ConstraintLayout; any other root type throws ClassCastException
      // here after every child lookup has passed.
      return new ActivityStoryBinding((ConstraintLayout) rootView, clCoupon, clDiamond, clText,
          gsyPlayer, ivBack, ivBg, ivClickHint, ivCouponBg, ivDiamond, ivDiamondAdd, ivEgg, ivShare,
          ivStoryRole, rvActor, tvChapterName, tvChapterTitle, tvComment, tvCoupon, tvDiamond,
          tvFollow, tvMemory, tvName, tvPickChapter, tvShare, tvStory, vBottomBar, viewImmersion);
    }
    // The resource name has the package:id/entry form, so a missing tv_share gives a message
    // ending in ":id/tv_share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
