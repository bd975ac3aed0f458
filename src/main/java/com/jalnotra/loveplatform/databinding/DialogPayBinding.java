/*
 * Holds typed references to the views of the dialog_pay layout so callers can reach them without
 * looking them up again. Both inflate overloads build the view tree from that layout and pass its
 * root to bind. bind finds each of the seven required children by ID and throws if any is absent.
 * bind can also be called directly on a tree that was inflated elsewhere. The root must be a
 * ConstraintLayout, because bind casts it, and it is returned by getRoot.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class DialogPayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is what callers pass to setContentView or
   * return from a dialog or fragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatRadioButton rbAilipay;

  @NonNull
  public final AppCompatRadioButton rbWechatpay;

  @NonNull
  public final RadioGroup rgPay;

  @NonNull
  public final AppCompatTextView tvPay;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogPayBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatRadioButton rbAilipay, @NonNull AppCompatRadioButton rbWechatpay,
      @NonNull RadioGroup rgPay, @NonNull AppCompatTextView tvPay,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rbAilipay = rbAilipay;
    this.rbWechatpay = rbWechatpay;
    this.rgPay = rgPay;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the result is detached and the layout_ attributes on the layout's
    // root element are not turned into layout params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params here;
    // attaching is done by the explicit addView below. If attachToParent is true, parent must not
    // be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first view
    // that was not found. For example, if iv_close is present but rb_ailipay is not, id ends as
    // R.id.rb_ailipay and the message names that resource.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rb_ailipay;
      AppCompatRadioButton rbAilipay = rootView.findViewById(id);
      if (rbAilipay == null) {
        break missingId;
      }

      id = R.id.rb_wechatpay;
      AppCompatRadioButton rbWechatpay = rootView.findViewById(id);
      if (rbWechatpay == null) {
        break missingId;
      }

      id = R.id.rg_pay;
      RadioGroup rgPay = rootView.findViewById(id);
      if (rgPay == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      AppCompatTextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DialogPayBinding((ConstraintLayout) rootView, ivClose, rbAilipay, rbWechatpay,
          rgPay, tvPay, tvPrice, tvTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
