/*
 * Holds typed references to the views of the activity_task layout so callers reach them through
 * fields instead of repeated id lookups. An instance comes from inflate, which builds the layout
 * and hands its root to bind, or from calling bind directly on a root inflated elsewhere. bind
 * looks up eleven child views by id in a fixed order and throws at the first one that is absent,
 * so a returned instance has every field set. The root must be a LinearLayout, since bind casts it
 * to that type.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.PointProcessBar;

public final class ActivityTaskBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgLeft;

  @NonNull
  public final AppCompatImageView ivProgress;

  @NonNull
  public final AppCompatImageView ivTaskList;

  /**
   * The view found under id process must really be a PointProcessBar; assigning the lookup result
   * to this type in bind throws ClassCastException otherwise.
   */
  @NonNull
  public final PointProcessBar process;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCenter;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final AppCompatTextView tvTaskListTitle;

  @NonNull
  public final AppCompatTextView tvTaskProgressTitle;

  @NonNull
  public final AppCompatTextView tvTodayProgress;

  /**
   * Typed as plain View, so any view class carrying this id in the layout is accepted.
   */
  @NonNull
  public final View viewImmersion;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityTaskBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgLeft,
      @NonNull AppCompatImageView ivProgress, @NonNull AppCompatImageView ivTaskList,
      @NonNull PointProcessBar process, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvCenter, @NonNull AppCompatTextView tvCoin,
      @NonNull AppCompatTextView tvTaskListTitle, @NonNull AppCompatTextView tvTaskProgressTitle,
      @NonNull AppCompatTextView tvTodayProgress, @NonNull View viewImmersion) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.ivProgress = ivProgress;
    this.ivTaskList = ivTaskList;
    this.process = process;
    this.recyclerView = recyclerView;
    this.tvCenter = tvCenter;
    this.tvCoin = tvCoin;
    this.tvTaskListTitle = tvTaskListTitle;
    this.tvTaskProgressTitle = tvTaskProgressTitle;
    this.tvTodayProgress = tvTodayProgress;
    this.viewImmersion = viewImmersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent; a non-null parent here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Returning from inside the block is the success path, so the code after it runs only after a
    // break, with id holding the id that was not found.
    missingId: {
      // Lookups run in this order, so only the first missing view is reported; if both iv_progress
      // and tv_coin are absent, the message names iv_progress.
      id = R.id.img_left;
      AppCompatImageView imgLeft = rootView.findViewById(id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      AppCompatImageView ivProgress = rootView.findViewById(id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.iv_task_list;
      AppCompatImageView ivTaskList = rootView.findViewById(id);
      if (ivTaskList == null) {
        break missingId;
      }

      id = R.id.process;
      PointProcessBar process = rootView.findViewById(id);
      if (process == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_center;
      AppCompatTextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      AppCompatTextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_task_list_title;
      AppCompatTextView tvTaskListTitle = rootView.findViewById(id);
      if (tvTaskListTitle == null) {
        break missingId;
      }

      id = R.id.tv_task_progress_title;
      AppCompatTextView tvTaskProgressTitle = rootView.findViewById(id);
      if (tvTaskProgressTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_progress;
      AppCompatTextView tvTodayProgress = rootView.findViewById(id);
      if (tvTodayProgress == null) {
        break missingId;
      }

      id = R.id.view_immersion;
      View viewImmersion = rootView.findViewById(id);
      if (viewImmersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when every child was
      // found.
      return new ActivityTaskBinding((LinearLayout) rootView, imgLeft, ivProgress, ivTaskList,
          process, recyclerView, tvCenter, tvCoin, tvTaskListTitle, tvTaskProgressTitle,
          tvTodayProgress, viewImmersion);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
