/*
 * Wraps the fragment_recommend_list layout, whose root is a SmartRefreshLayout, in a holder of
 * nineteen typed view references. inflate creates the tree and passes its root to bind. bind looks
 * up eighteen children by id in a fixed order and fails on the first one that is missing. The
 * refreshLayout reference is not looked up at all; it is the root itself. Each lookup assigns
 * straight to the declared field type, so a view of a different class in the layout throws
 * ClassCastException rather than the missing-view error.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.banner.CyroVoBanner;
import com.cyrovo.lib_core.widget.dot.CyroVoDotView;
import com.jalnotra.loveplatform.R;
import com.jalnotra.loveplatform.widgets.RecyclerViewAtViewPager2;
import com.jalnotra.loveplatform.widgets.video.DefaultVideo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRecommendListBinding implements ViewBinding {
  /**
   * Same object as refreshLayout, so getRoot() and that field return one SmartRefreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final CyroVoBanner banner;

  @NonNull
  public final CyroVoBanner bannerOperational;

  @NonNull
  public final CyroVoDotView dotView;

  @NonNull
  public final CyroVoDotView dotViewOperational;

  @NonNull
  public final AppCompatImageView ivFallIn;

  /**
   * Not a child view: bind fills it from rootView itself, so refreshLayout == getRoot() always
   * holds.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerViewAtViewPager2 rvActor;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerViewAtViewPager2 rvRank;

  @NonNull
  public final RecyclerViewAtViewPager2 rvRecentUpdate;

  @NonNull
  public final AppCompatTextView tvChange;

  @NonNull
  public final AppCompatTextView tvChapter;

  @NonNull
  public final AppCompatTextView tvCorner;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSynopsis;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWatch;

  /**
   * Plain View type, so bind accepts whatever view class carries v_video in the layout.
   */
  @NonNull
  public final View vVideo;

  /**
   * The lookup assigns to DefaultVideo, so the view with id video_fall_in must be that class or a
   * subclass.
   */
  @NonNull
  public final DefaultVideo videoFallIn;

  private FragmentRecommendListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull CyroVoBanner banner, @NonNull CyroVoBanner bannerOperational,
      @NonNull CyroVoDotView dotView, @NonNull CyroVoDotView dotViewOperational,
      @NonNull AppCompatImageView ivFallIn, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerViewAtViewPager2 rvActor, @NonNull RecyclerView rvList,
      @NonNull RecyclerViewAtViewPager2 rvRank,
      @NonNull RecyclerViewAtViewPager2 rvRecentUpdate, @NonNull AppCompatTextView tvChange,
      @NonNull AppCompatTextView tvChapter, @NonNull AppCompatTextView tvCorner,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvSynopsis,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWatch, @NonNull View vVideo,
      @NonNull DefaultVideo videoFallIn) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerOperational = bannerOperational;
    this.dotView = dotView;
    this.dotViewOperational = dotViewOperational;
    this.ivFallIn = ivFallIn;
    this.refreshLayout = refreshLayout;
    this.rvActor = rvActor;
    this.rvList = rvList;
    this.rvRank = rvRank;
    this.rvRecentUpdate = rvRecentUpdate;
    this.tvChange = tvChange;
    this.tvChapter = tvChapter;
    this.tvCorner = tvCorner;
    this.tvDesc = tvDesc;
    this.tvSynopsis = tvSynopsis;
    this.tvTitle = tvTitle;
    this.tvWatch = tvWatch;
    this.vVideo = vVideo;
    this.videoFallIn = videoFallIn;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. Attaching is done by the next step, and
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after the block can name the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in this order. If banner_operational and tv_watch are both missing, the error
      // names only banner_operational.
      id = R.id.banner;
      CyroVoBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_operational;
      CyroVoBanner bannerOperational = rootView.findViewById(id);
      if (bannerOperational == null) {
        break missingId;
      }

      id = R.id.dot_view;
      CyroVoDotView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.dot_view_operational;
      CyroVoDotView dotViewOperational = rootView.findViewById(id);
      if (dotViewOperational == null) {
        break missingId;
      }

      id = R.id.iv_fall_in;
      AppCompatImageView ivFallIn = rootView.findViewById(id);
      if (ivFallIn == null) {
        break missingId;
      }

      // No id lookup here, because the refresh layout is the root. This cast runs after the first
      // five lookups succeed and before the rest, so a root of another type throws
      // ClassCastException at this point.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_actor;
      // rvActor, rvRank and rvRecentUpdate are read as RecyclerViewAtViewPager2, while rvList is a
      // plain RecyclerView. Only the first three therefore need that subclass in the layout.
      RecyclerViewAtViewPager2 rvActor = rootView.findViewById(id);
      if (rvActor == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerViewAtViewPager2 rvRank = rootView.findViewById(id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.rv_recent_update;
      RecyclerViewAtViewPager2 rvRecentUpdate = rootView.findViewById(id);
      if (rvRecentUpdate == null) {
        break missingId;
      }

      id = R.id.tv_change;
      AppCompatTextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      AppCompatTextView tvChapter = rootView.findViewById(id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_corner;
      AppCompatTextView tvCorner = rootView.findViewById(id);
      if (tvCorner == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      AppCompatTextView tvSynopsis = rootView.findViewById(id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      AppCompatTextView tvWatch = rootView.findViewById(id);
      if (tvWatch == null) {
        break missingId;
      }

      id = R.id.v_video;
      View vVideo = rootView.findViewById(id);
      if (vVideo == null) {
        break missingId;
      }

      id = R.id.video_fall_in;
      DefaultVideo videoFallIn = rootView.findViewById(id);
      if (videoFallIn == null) {
        break missingId;
      }

      // The root is cast again for the constructor. It is the same reference already held in
      // refreshLayout, so the two fields share one object.
      return new FragmentRecommendListBinding((SmartRefreshLayout) rootView, banner,
          bannerOperational, dotView, dotViewOperational, ivFallIn, refreshLayout, rvActor, rvList,
          rvRank, rvRecentUpdate, tvChange, tvChapter, tvCorner, tvDesc, tvSynopsis, tvTitle,
          tvWatch, vVideo, videoFallIn);
    }
    // Reached only by a break, with id holding the id of the missing view. Its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
