/*
 * Wraps the activity_setting layout: a LinearLayout root, six ConstraintLayout fields, one
 * CyroVoRoundTextView and three AppCompatTextView fields. Both inflate overloads inflate the
 * layout and delegate to bind. bind finds each of the ten children by id in a fixed order and
 * builds the binding only when all are present. Otherwise it throws, naming the first id it could
 * not find.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView;
import com.jalnotra.loveplatform.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the view bind received, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clClear;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ConstraintLayout clPrivateAgreement;

  @NonNull
  public final ConstraintLayout clUpgrade;

  @NonNull
  public final ConstraintLayout clUserAgreement;

  @NonNull
  public final CyroVoRoundTextView rtvExit;

  @NonNull
  public final AppCompatTextView tvCache;

  @NonNull
  public final AppCompatTextView tvNotification;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  /**
   * The constructor is private, so a binding exists only after bind has confirmed that all ten
   * children are non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clClear, @NonNull ConstraintLayout clLogout,
      @NonNull ConstraintLayout clNotification, @NonNull ConstraintLayout clPrivateAgreement,
      @NonNull ConstraintLayout clUpgrade, @NonNull ConstraintLayout clUserAgreement,
      @NonNull CyroVoRoundTextView rtvExit, @NonNull AppCompatTextView tvCache,
      @NonNull AppCompatTextView tvNotification, @NonNull AppCompatTextView tvUpgrade) {
    this.rootView = rootView;
    this.clClear = clClear;
    this.clLogout = clLogout;
    this.clNotification = clNotification;
    this.clPrivateAgreement = clPrivateAgreement;
    this.clUpgrade = clUpgrade;
    this.clUserAgreement = clUserAgreement;
    this.rtvExit = rtvExit;
    this.tvCache = tvCache;
    this.tvNotification = tvNotification;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params, while false leaves
    // attaching to the addView below. When attachToParent is true, parent must not be null, or
    // that call throws.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // findViewById searches the whole tree under rootView, root included. A view of a different
    // class at one of these ids fails its assignment with ClassCastException, because the generic
    // return value is cast there. Lookups follow field order, so when several ids are missing only
    // the earliest is reported.
    missingId: {
      id = R.id.cl_clear;
      ConstraintLayout clClear = rootView.findViewById(id);
      if (clClear == null) {
        break missingId;
      }

      id = R.id.cl_logout;
      ConstraintLayout clLogout = rootView.findViewById(id);
      if (clLogout == null) {
        break missingId;
      }

      id = R.id.cl_notification;
      ConstraintLayout clNotification = rootView.findViewById(id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.cl_private_agreement;
      ConstraintLayout clPrivateAgreement = rootView.findViewById(id);
      if (clPrivateAgreement == null) {
        break missingId;
      }

      id = R.id.cl_upgrade;
      ConstraintLayout clUpgrade = rootView.findViewById(id);
      if (clUpgrade == null) {
        break missingId;
      }

      id = R.id.cl_user_agreement;
      ConstraintLayout clUserAgreement = rootView.findViewById(id);
      if (clUserAgreement == null) {
        break missingId;
      }

      id = R.id.rtv_exit;
      CyroVoRoundTextView rtvExit = rootView.findViewById(id);
      if (rtvExit == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      AppCompatTextView tvCache = rootView.findViewById(id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      AppCompatTextView tvNotification = rootView.findViewById(id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      AppCompatTextView tvUpgrade = rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all ten lookups succeed. A root of another type
      // passes every id check and then throws ClassCastException here.
      return new ActivitySettingBinding((LinearLayout) rootView, clClear, clLogout,
          clNotification, clPrivateAgreement, clUpgrade, clUserAgreement, rtvExit, tvCache,
          tvNotification, tvUpgrade);
    }
    // id still holds the lookup that broke out. For example, if tv_cache is absent while the seven
    // views before it are found, id is R.id.tv_cache, and getResourceName gives its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
