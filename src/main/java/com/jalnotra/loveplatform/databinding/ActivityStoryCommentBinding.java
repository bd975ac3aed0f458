/*
 * Binds the activity_story_comment layout, which has a LinearLayout root. It exposes fifteen
 * fields: fourteen views and one nested binding for an included list layout. inflate builds the
 * tree and passes it to bind. bind checks each id in order and stops at the first one that is
 * missing. The include is found as a plain View and handed to
 * IncludeSusheDefaultRecyclerviewListBinding.bind, and the object that call returns is stored in
 * place of the view.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundButton;
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView;
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding;
import com.jalnotra.loveplatform.R;

public final class ActivityStoryCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarDetail;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CyroVoRoundButton btnRefresh;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView imgBack;

  /**
   * Holds a binding object, not a view; the included layout's views are reached through this
   * object's own fields.
   */
  @NonNull
  public final IncludeSusheDefaultRecyclerviewListBinding includeDefaultList;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout linearError;

  @NonNull
  public final CyroVoRoundTextView rtvSend;

  @NonNull
  public final AppCompatTextView tvCommentCount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewImmersion;

  @NonNull
  public final View viewTrans;

  /**
   * Private, so bind is the only caller and all arguments have been null-checked before they reach
   * here.
   */
  private ActivityStoryCommentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarDetail, @NonNull View bottomLine,
      @NonNull CyroVoRoundButton btnRefresh, @NonNull AppCompatEditText etContent,
      @NonNull AppCompatImageView imgBack,
      @NonNull IncludeSusheDefaultRecyclerviewListBinding includeDefaultList,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivPic,
      @NonNull LinearLayout linearError, @NonNull CyroVoRoundTextView rtvSend,
      @NonNull AppCompatTextView tvCommentCount, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull View viewImmersion, @NonNull View viewTrans) {
    this.rootView = rootView;
    this.appbarDetail = appbarDetail;
    this.bottomLine = bottomLine;
    this.btnRefresh = btnRefresh;
    this.etContent = etContent;
    this.imgBack = imgBack;
    this.includeDefaultList = includeDefaultList;
    this.ivAvatar = ivAvatar;
    this.ivPic = ivPic;
    this.linearError = linearError;
    this.rtvSend = rtvSend;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.viewImmersion = viewImmersion;
    this.viewTrans = viewTrans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, which is the tree containing every field's
    // view.
    return rootView;
  }

  @NonNull
  public static ActivityStoryCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are not applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's own root; parent, if given, still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_story_comment, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryCommentBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with its id kept for the error.
    int id;
    missingId: {
      id = R.id.appbar_detail;
      AppBarLayout appbarDetail = (AppBarLayout) rootView.findViewById(id);
      if (appbarDetail == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      CyroVoRoundButton btnRefresh = (CyroVoRoundButton) rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = (AppCompatEditText) rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = (AppCompatImageView) rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.include_default_list;
      // The id set on the include tag replaces the included layout's root id, so this lookup finds
      // that root view.
      View includeDefaultList = rootView.findViewById(id);
      if (includeDefaultList == null) {
        break missingId;
      }
      // The nested bind is a separate method and cannot break to this block's label. Whatever it
      // does about its own views happens inside that call, and the error below only ever names ids
      // checked in this method.
      IncludeSusheDefaultRecyclerviewListBinding binding_includeDefaultList = IncludeSusheDefaultRecyclerviewListBinding.bind(includeDefaultList);

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      // Declared as plain ImageView, so an AppCompatImageView or any other ImageView subclass at
      // iv_pic passes the cast.
      ImageView ivPic = (ImageView) rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.linear_error;
      LinearLayout linearError = (LinearLayout) rootView.findViewById(id);
      if (linearError == null) {
        break missingId;
      }

      id = R.id.rtv_send;
      CyroVoRoundTextView rtvSend = (CyroVoRoundTextView) rootView.findViewById(id);
      if (rtvSend == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      AppCompatTextView tvCommentCount = (AppCompatTextView) rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // Plain TextView accepts any subclass, including AppCompatTextView, at tv_content and
      // tv_name.
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_immersion;
      View viewImmersion = rootView.findViewById(id);
      if (viewImmersion == null) {
        break missingId;
      }

      id = R.id.view_trans;
      View viewTrans = rootView.findViewById(id);
      if (viewTrans == null) {
        break missingId;
      }

      // The top view must be a LinearLayout; any other root type throws ClassCastException even
      // when every child was found.
      return new ActivityStoryCommentBinding((LinearLayout) rootView, appbarDetail, bottomLine,
          btnRefresh, etContent, imgBack, binding_includeDefaultList, ivAvatar, ivPic, linearError,
          rtvSend, tvCommentCount, tvContent, tvName, viewImmersion, viewTrans);
    }
    // If view_trans, the last lookup, is the only missing view, every earlier id has been found
    // and the message ends in ":id/view_trans".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
