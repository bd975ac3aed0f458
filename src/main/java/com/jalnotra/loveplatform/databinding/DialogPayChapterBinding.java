/*
 * Gives typed access to the seven child views of the dialog_pay_chapter layout, with a
 * ConstraintLayout as the root. inflate builds the tree from that layout and calls bind. bind
 * fetches cbPay and the six text views by ID, in a fixed order, and stops at the first one that is
 * missing. The binding keeps no state beyond these final references, so one instance stays valid
 * as long as its view tree does.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class DialogPayChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only non-text control here, an AppCompatCheckBox; callers read or set its checked state
   * through this reference.
   */
  @NonNull
  public final AppCompatCheckBox cbPay;

  @NonNull
  public final AppCompatTextView tvAutoPay;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvExchange;

  @NonNull
  public final AppCompatTextView tvRecharge;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogPayChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbPay, @NonNull AppCompatTextView tvAutoPay,
      @NonNull AppCompatTextView tvCoin, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvExchange, @NonNull AppCompatTextView tvRecharge,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cbPay = cbPay;
    this.tvAutoPay = tvAutoPay;
    this.tvCoin = tvCoin;
    this.tvConfirm = tvConfirm;
    this.tvExchange = tvExchange;
    this.tvRecharge = tvRecharge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching; the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved; attach is false, and
    // the view is added by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pay_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayChapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block acts as a single exit for every failed lookup, avoiding a separate throw
    // after each findViewById. id always holds the ID that was being looked up when control left
    // the block.
    missingId: {
      id = R.id.cb_pay;
      AppCompatCheckBox cbPay = rootView.findViewById(id);
      if (cbPay == null) {
        break missingId;
      }

      id = R.id.tv_auto_pay;
      AppCompatTextView tvAutoPay = rootView.findViewById(id);
      if (tvAutoPay == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      AppCompatTextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      AppCompatTextView tvExchange = rootView.findViewById(id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      AppCompatTextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor receives only non-null views, which matches the @NonNull contract on every
      // public field.
      return new DialogPayChapterBinding((ConstraintLayout) rootView, cbPay, tvAutoPay, tvCoin,
          tvConfirm, tvExchange, tvRecharge, tvTitle);
    }
    // Note the type: a missing view is reported as a NullPointerException carrying the resource
    // name, not as a resource or inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
