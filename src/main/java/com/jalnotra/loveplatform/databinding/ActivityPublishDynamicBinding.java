/*
 * Wraps the activity_publish_dynamic layout: a LinearLayout root and six children found by id. The
 * inflate overloads produce the tree and hand it to bind. bind checks each id in turn, so a layout
 * lacking any of the six fails at once with the first missing id named, instead of returning a
 * binding with a null field.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView;
import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.PictureAddView;

/**
 * Holds the views of activity_publish_dynamic, including the PictureAddView and CyroVoRoundTextView
 * widgets. Every field is non-null after bind.
 */
public final class ActivityPublishDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final PictureAddView pictureAddView;

  @NonNull
  public final CyroVoRoundTextView rtvPublish;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The field is typed as plain View, so any view class at view_immersion satisfies the lookup.
   */
  @NonNull
  public final View viewImmersion;

  private ActivityPublishDynamicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etContent, @NonNull AppCompatImageView imgBack,
      @NonNull PictureAddView pictureAddView, @NonNull CyroVoRoundTextView rtvPublish,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewImmersion) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.imgBack = imgBack;
    this.pictureAddView = pictureAddView;
    this.rtvPublish = rtvPublish;
    this.tvTitle = tvTitle;
    this.viewImmersion = viewImmersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves the root's layout params, because the false argument defers attaching
    // to the addView below. That addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_publish_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishDynamicBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // findViewById searches rootView and everything under it. A view at one of these ids whose
    // class differs from the declared field type throws ClassCastException at its assignment.
    missingId: {
      id = R.id.et_content;
      AppCompatEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.picture_add_view;
      PictureAddView pictureAddView = rootView.findViewById(id);
      if (pictureAddView == null) {
        break missingId;
      }

      id = R.id.rtv_publish;
      CyroVoRoundTextView rtvPublish = rootView.findViewById(id);
      if (rtvPublish == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_immersion;
      View viewImmersion = rootView.findViewById(id);
      if (viewImmersion == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed. A root that is not a LinearLayout then
      // fails with ClassCastException.
      return new ActivityPublishDynamicBinding((LinearLayout) rootView, etContent, imgBack,
          pictureAddView, rtvPublish, tvTitle, viewImmersion);
    }
    // Reached only by a break, with id set to the lookup that failed. For example, if rtv_publish
    // is missing while et_content, img_back and picture_add_view are found, id is
    // R.id.rtv_publish, and the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
