/*
 * Binds the dynamic detail layout. It holds an app bar with back and more icons, a detail list, a
 * comment input with a send control and a count label, an error area with a refresh button,
 * several plain views, and an included list layout that gets its own nested binding. Both inflate
 * overloads go through bind. bind checks all thirteen ids in the order they are declared and stops
 * at the first one not found. Inner views of the included layout are reached through
 * includeDefaultList, not as fields of this class. The root is a LinearLayout, unlike the
 * ConstraintLayout roots of some sibling bindings.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundButton;
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView;
import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding;
import com.jalnotra.loveplatform.R;

public final class ActivityDynamicDetailBinding implements ViewBinding {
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

  @NonNull
  public final AppCompatImageView imgMore;

  /**
   * Holds a binding object, not a View. It is built from the view found under
   * include_default_list.
   */
  @NonNull
  public final IncludeSusheDefaultRecyclerviewListBinding includeDefaultList;

  @NonNull
  public final LinearLayout linearError;

  @NonNull
  public final CyroVoRoundTextView rtvSend;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final AppCompatTextView tvCommentCount;

  @NonNull
  public final View viewImmersion;

  @NonNull
  public final View viewTrans;

  /**
   * Takes the nested binding already built, so the constructor never touches the included view
   * itself.
   */
  private ActivityDynamicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarDetail, @NonNull View bottomLine,
      @NonNull CyroVoRoundButton btnRefresh, @NonNull AppCompatEditText etContent,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgMore,
      @NonNull IncludeSusheDefaultRecyclerviewListBinding includeDefaultList,
      @NonNull LinearLayout linearError, @NonNull CyroVoRoundTextView rtvSend,
      @NonNull RecyclerView rvDetail, @NonNull AppCompatTextView tvCommentCount,
      @NonNull View viewImmersion, @NonNull View viewTrans) {
    this.rootView = rootView;
    this.appbarDetail = appbarDetail;
    this.bottomLine = bottomLine;
    this.btnRefresh = btnRefresh;
    this.etContent = etContent;
    this.imgBack = imgBack;
    this.imgMore = imgMore;
    this.includeDefaultList = includeDefaultList;
    this.linearError = linearError;
    this.rtvSend = rtvSend;
    this.rvDetail = rvDetail;
    this.tvCommentCount = tvCommentCount;
    this.viewImmersion = viewImmersion;
    this.viewTrans = viewTrans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the root take the parent's layout parameters without being
    // attached yet.
    View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the failing view. For
    // example, if appbar_detail, bottom_line and btn_refresh are found but et_content is not, the
    // nine later ids are never searched.
    int id;
    missingId: {
      id = R.id.appbar_detail;
      AppBarLayout appbarDetail = rootView.findViewById(id);
      if (appbarDetail == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      CyroVoRoundButton btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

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

      id = R.id.img_more;
      AppCompatImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.include_default_list;
      // Found as a plain View, because only its nested binding is kept. The lookup uses the id
      // given on the include tag, which on Android replaces the included layout's own root id.
      View includeDefaultList = rootView.findViewById(id);
      if (includeDefaultList == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any failure it raises therefore comes
      // before linear_error and the later ids are checked.
      IncludeSusheDefaultRecyclerviewListBinding binding_includeDefaultList = IncludeSusheDefaultRecyclerviewListBinding.bind(includeDefaultList);

      id = R.id.linear_error;
      LinearLayout linearError = rootView.findViewById(id);
      if (linearError == null) {
        break missingId;
      }

      id = R.id.rtv_send;
      CyroVoRoundTextView rtvSend = rootView.findViewById(id);
      if (rtvSend == null) {
        break missingId;
      }

      id = R.id.rv_detail;
      RecyclerView rvDetail = rootView.findViewById(id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      AppCompatTextView tvCommentCount = rootView.findViewById(id);
      if (tvCommentCount == null) {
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

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when all thirteen views were found.
      return new ActivityDynamicDetailBinding((LinearLayout) rootView, appbarDetail, bottomLine,
          btnRefresh, etContent, imgBack, imgMore, binding_includeDefaultList, linearError,
          rtvSend, rvDetail, tvCommentCount, viewImmersion, viewTrans);
    }
    // The message is built from the resource name of the id that broke out. For example, it ends
    // in view_trans when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
