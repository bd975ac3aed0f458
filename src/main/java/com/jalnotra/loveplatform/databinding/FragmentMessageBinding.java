/*
 * Binds fragment_message, a LinearLayout-rooted layout, to twelve typed fields covering the four
 * rows named in the class comment. The inflate overloads inflate the layout detached and pass its
 * root to bind. bind performs twelve findViewById lookups grouped by kind: all four containers,
 * then all four arrows, then all four message views. The first null stops the search and produces
 * a NullPointerException naming that id, so the order of the groups decides which id is reported
 * when several are missing.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.CyroVoMsgView;
import com.jalnotra.loveplatform.R;

/**
 * Holds the views of fragment_message: four rows (fans, like, notice, reply), each with a
 * ConstraintLayout container, an arrow image and a CyroVoMsgView.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById on the root reaches these containers at any depth, not only as direct children of
   * the LinearLayout.
   */
  @NonNull
  public final ConstraintLayout clFans;

  @NonNull
  public final ConstraintLayout clLike;

  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ConstraintLayout clReply;

  @NonNull
  public final AppCompatImageView imgFansArrow;

  @NonNull
  public final AppCompatImageView imgLikeArrow;

  @NonNull
  public final AppCompatImageView imgNoticeArrow;

  @NonNull
  public final AppCompatImageView imgReplyArrow;

  @NonNull
  public final CyroVoMsgView msgViewFans;

  @NonNull
  public final CyroVoMsgView msgViewLike;

  @NonNull
  public final CyroVoMsgView msgViewNotice;

  @NonNull
  public final CyroVoMsgView msgViewReply;

  /**
   * Private, so instances come only from bind, which guarantees that all twelve arguments are
   * non-null.
   */
  private FragmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clFans, @NonNull ConstraintLayout clLike,
      @NonNull ConstraintLayout clNotice, @NonNull ConstraintLayout clReply,
      @NonNull AppCompatImageView imgFansArrow, @NonNull AppCompatImageView imgLikeArrow,
      @NonNull AppCompatImageView imgNoticeArrow, @NonNull AppCompatImageView imgReplyArrow,
      @NonNull CyroVoMsgView msgViewFans, @NonNull CyroVoMsgView msgViewLike,
      @NonNull CyroVoMsgView msgViewNotice, @NonNull CyroVoMsgView msgViewReply) {
    this.rootView = rootView;
    this.clFans = clFans;
    this.clLike = clLike;
    this.clNotice = clNotice;
    this.clReply = clReply;
    this.imgFansArrow = imgFansArrow;
    this.imgLikeArrow = imgLikeArrow;
    this.imgNoticeArrow = imgNoticeArrow;
    this.imgReplyArrow = imgReplyArrow;
    this.msgViewFans = msgViewFans;
    this.msgViewLike = msgViewLike;
    this.msgViewNotice = msgViewNotice;
    this.msgViewReply = msgViewReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same hierarchy as attaching
    // directly, while the root keeps layout params generated from the parent. A null parent works
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block and reports its resource id.
    int id;
    missingId: {
      id = R.id.cl_fans;
      ConstraintLayout clFans = rootView.findViewById(id);
      if (clFans == null) {
        break missingId;
      }

      id = R.id.cl_like;
      ConstraintLayout clLike = rootView.findViewById(id);
      if (clLike == null) {
        break missingId;
      }

      id = R.id.cl_notice;
      ConstraintLayout clNotice = rootView.findViewById(id);
      if (clNotice == null) {
        break missingId;
      }

      id = R.id.cl_reply;
      ConstraintLayout clReply = rootView.findViewById(id);
      if (clReply == null) {
        break missingId;
      }

      // Arrows are checked only after all four containers are found, so a layout missing both
      // img_fans_arrow and cl_reply reports cl_reply.
      id = R.id.img_fans_arrow;
      AppCompatImageView imgFansArrow = rootView.findViewById(id);
      if (imgFansArrow == null) {
        break missingId;
      }

      id = R.id.img_like_arrow;
      AppCompatImageView imgLikeArrow = rootView.findViewById(id);
      if (imgLikeArrow == null) {
        break missingId;
      }

      id = R.id.img_notice_arrow;
      AppCompatImageView imgNoticeArrow = rootView.findViewById(id);
      if (imgNoticeArrow == null) {
        break missingId;
      }

      id = R.id.img_reply_arrow;
      AppCompatImageView imgReplyArrow = rootView.findViewById(id);
      if (imgReplyArrow == null) {
        break missingId;
      }

      // Message views come last. For example, with only msg_view_reply absent, eleven lookups
      // succeed before the twelfth breaks out.
      id = R.id.msg_view_fans;
      CyroVoMsgView msgViewFans = rootView.findViewById(id);
      if (msgViewFans == null) {
        break missingId;
      }

      id = R.id.msg_view_like;
      CyroVoMsgView msgViewLike = rootView.findViewById(id);
      if (msgViewLike == null) {
        break missingId;
      }

      id = R.id.msg_view_notice;
      CyroVoMsgView msgViewNotice = rootView.findViewById(id);
      if (msgViewNotice == null) {
        break missingId;
      }

      id = R.id.msg_view_reply;
      CyroVoMsgView msgViewReply = rootView.findViewById(id);
      if (msgViewReply == null) {
        break missingId;
      }

      // bind does not check the root's type; a root of another layout type throws
      // ClassCastException at this cast, after all twelve lookups have succeeded.
      return new FragmentMessageBinding((LinearLayout) rootView, clFans, clLike, clNotice, clReply,
          imgFansArrow, imgLikeArrow, imgNoticeArrow, imgReplyArrow, msgViewFans, msgViewLike,
          msgViewNotice, msgViewReply);
    }
    // id holds the last value assigned before the break, which is exactly the missing id because
    // each assignment comes right before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
