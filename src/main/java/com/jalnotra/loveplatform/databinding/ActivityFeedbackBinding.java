/*
 * Binds the feedback layout: contact and content inputs, two images, a feedback container and four
 * text labels, all exposed as typed fields. Both inflate overloads delegate to bind. bind searches
 * the nine ids in the order the fields are declared and throws at the first id with no matching
 * view. Because of this, every field of a returned instance is non-null and fixed for the life of
 * the binding.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etContact;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final ImageView ivGzh;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final LinearLayout linearFeedback;

  @NonNull
  public final AppCompatTextView tvGzhCopy;

  @NonNull
  public final AppCompatTextView tvKefuCopy;

  @NonNull
  public final AppCompatTextView tvMs;

  @NonNull
  public final AppCompatTextView tvReceive;

  /**
   * Private, so callers cannot build a binding with null or unrelated views. Only bind, after
   * every lookup succeeded, calls it.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etContact, @NonNull AppCompatEditText etContent,
      @NonNull ImageView ivGzh, @NonNull ImageView ivQq, @NonNull LinearLayout linearFeedback,
      @NonNull AppCompatTextView tvGzhCopy, @NonNull AppCompatTextView tvKefuCopy,
      @NonNull AppCompatTextView tvMs, @NonNull AppCompatTextView tvReceive) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etContent = etContent;
    this.ivGzh = ivGzh;
    this.ivQq = ivQq;
    this.linearFeedback = linearFeedback;
    this.tvGzhCopy = tvGzhCopy;
    this.tvKefuCopy = tvKefuCopy;
    this.tvMs = tvMs;
    this.tvReceive = tvReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to take layout parameters from, so the root's
    // own layout attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // Here parent must be non-null, because addView is called on it whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when control breaks out of the block, id holds the
    // failing view's id. For example, if the first four views exist but linear_feedback does not,
    // the four label lookups never run and the error names linear_feedback.
    missingId: {
      id = R.id.et_contact;
      AppCompatEditText etContact = rootView.findViewById(id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_gzh;
      ImageView ivGzh = rootView.findViewById(id);
      if (ivGzh == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.linear_feedback;
      LinearLayout linearFeedback = rootView.findViewById(id);
      if (linearFeedback == null) {
        break missingId;
      }

      id = R.id.tv_gzh_copy;
      AppCompatTextView tvGzhCopy = rootView.findViewById(id);
      if (tvGzhCopy == null) {
        break missingId;
      }

      id = R.id.tv_kefu_copy;
      AppCompatTextView tvKefuCopy = rootView.findViewById(id);
      if (tvKefuCopy == null) {
        break missingId;
      }

      id = R.id.tv_ms;
      AppCompatTextView tvMs = rootView.findViewById(id);
      if (tvMs == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      AppCompatTextView tvReceive = rootView.findViewById(id);
      if (tvReceive == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if all nine
      // views were found.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etContact, etContent, ivGzh,
          ivQq, linearFeedback, tvGzhCopy, tvKefuCopy, tvMs, tvReceive);
    }
    // getResourceName turns the int id into its package, type and entry name, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
