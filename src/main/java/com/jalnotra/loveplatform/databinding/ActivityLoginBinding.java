/*
 * Gives typed access to the sixteen views of the activity_login layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the tree and hand its root to bind. bind looks up
 * each id in a fixed order, casts each view to the class its field declares, and throws
 * NullPointerException naming the first id absent. Several fields use classes from this app or its
 * core library, so the layout must place those classes, or subclasses, at their ids.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout;
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView;
import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.video.DefaultVideo;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final, set once by the constructor, and non-null once bind returns.
   */
  @NonNull
  public final AppCompatCheckBox cbAgree;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPhone;

  /**
   * DefaultVideo comes from this app's video widgets; the view at gsy_player must be one for
   * bind's cast to pass.
   */
  @NonNull
  public final DefaultVideo gsyPlayer;

  @NonNull
  public final AppCompatImageView imgLogo;

  /**
   * Typed AppCompatTextView, so the view at iv_login_qq, like iv_login_wechat, must be a text view
   * of that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView ivLoginQq;

  @NonNull
  public final AppCompatTextView ivLoginWechat;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final CyroVoRoundLinearLayout linearCode;

  @NonNull
  public final CyroVoRoundLinearLayout linearPhone;

  @NonNull
  public final CyroVoRoundTextView rtvLogin;

  @NonNull
  public final CyroVoRoundTextView rtvSms;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvAnd;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvPolicyBefore;

  /**
   * Private; bind calls it only after all sixteen lookups succeed.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbAgree, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etPhone, @NonNull DefaultVideo gsyPlayer,
      @NonNull AppCompatImageView imgLogo, @NonNull AppCompatTextView ivLoginQq,
      @NonNull AppCompatTextView ivLoginWechat, @NonNull LinearLayout linearBottom,
      @NonNull CyroVoRoundLinearLayout linearCode, @NonNull CyroVoRoundLinearLayout linearPhone,
      @NonNull CyroVoRoundTextView rtvLogin, @NonNull CyroVoRoundTextView rtvSms,
      @NonNull AppCompatTextView tvAgreement, @NonNull AppCompatTextView tvAnd,
      @NonNull AppCompatTextView tvPolicy, @NonNull AppCompatTextView tvPolicyBefore) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.gsyPlayer = gsyPlayer;
    this.imgLogo = imgLogo;
    this.ivLoginQq = ivLoginQq;
    this.ivLoginWechat = ivLoginWechat;
    this.linearBottom = linearBottom;
    this.linearCode = linearCode;
    this.linearPhone = linearPhone;
    this.rtvLogin = rtvLogin;
    this.rtvSms = rtvSms;
    this.tvAgreement = tvAgreement;
    this.tvAnd = tvAnd;
    this.tvPolicy = tvPolicy;
    this.tvPolicyBefore = tvPolicyBefore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so parent still supplies layout params while inflate
    // returns the layout root rather than parent, which bind expects.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent is Nullable, yet true dereferences it, so true may only be passed with a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id holding the id just tried, so the
    // error path reports that one and checks no later id.
    missingId: {
      id = R.id.cb_agree;
      // findViewById searches the root and its descendants; a view with this id but of another
      // class throws ClassCastException here rather than the missing-id error.
      AppCompatCheckBox cbAgree = (AppCompatCheckBox) rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = (AppCompatEditText) rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = (AppCompatEditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.gsy_player;
      // Cast to DefaultVideo; any other class at gsy_player throws ClassCastException.
      DefaultVideo gsyPlayer = (DefaultVideo) rootView.findViewById(id);
      if (gsyPlayer == null) {
        break missingId;
      }

      id = R.id.img_logo;
      AppCompatImageView imgLogo = (AppCompatImageView) rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.iv_login_qq;
      AppCompatTextView ivLoginQq = (AppCompatTextView) rootView.findViewById(id);
      if (ivLoginQq == null) {
        break missingId;
      }

      id = R.id.iv_login_wechat;
      AppCompatTextView ivLoginWechat = (AppCompatTextView) rootView.findViewById(id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = (LinearLayout) rootView.findViewById(id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.linear_code;
      // Both round layouts must be CyroVoRoundLinearLayout. A plain LinearLayout at these ids would
      // pass the lookup but fail the cast.
      CyroVoRoundLinearLayout linearCode = (CyroVoRoundLinearLayout) rootView.findViewById(id);
      if (linearCode == null) {
        break missingId;
      }

      id = R.id.linear_phone;
      CyroVoRoundLinearLayout linearPhone = (CyroVoRoundLinearLayout) rootView.findViewById(id);
      if (linearPhone == null) {
        break missingId;
      }

      id = R.id.rtv_login;
      // rtv_login and rtv_sms must be CyroVoRoundTextView for the casts to succeed.
      CyroVoRoundTextView rtvLogin = (CyroVoRoundTextView) rootView.findViewById(id);
      if (rtvLogin == null) {
        break missingId;
      }

      id = R.id.rtv_sms;
      CyroVoRoundTextView rtvSms = (CyroVoRoundTextView) rootView.findViewById(id);
      if (rtvSms == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = (AppCompatTextView) rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_and;
      AppCompatTextView tvAnd = (AppCompatTextView) rootView.findViewById(id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      AppCompatTextView tvPolicy = (AppCompatTextView) rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_policy_before;
      AppCompatTextView tvPolicyBefore = (AppCompatTextView) rootView.findViewById(id);
      if (tvPolicyBefore == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; adjacent ones of the same type,
      // such as tvAgreement through tvPolicyBefore, would compile if swapped yet bind the wrong
      // views.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbAgree, etCode, etPhone,
          gsyPlayer, imgLogo, ivLoginQq, ivLoginWechat, linearBottom, linearCode, linearPhone,
          rtvLogin, rtvSms, tvAgreement, tvAnd, tvPolicy, tvPolicyBefore);
    }
    // For example, if et_phone is absent after cb_agree and et_code are found, the message names a
    // resource ending in id/et_phone and gsy_player onward is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
