/*
 * Binds the fragment_cinema_details layout, whose root is a ConstraintLayout, to eighteen typed
 * child fields. These include a platform VideoView and a YouTubePlayerView, each with its own
 * FrameLayout field. The inflate overloads build the view tree and pass the root to bind. bind
 * finds every child by id in a fixed order and either calls the private constructor or throws,
 * naming the first absent id. getRoot returns the inflated root for the hosting fragment to
 * display.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Fields are final and are set only by the private constructor, which bind reaches only once all
 * eighteen lookups have returned a view.
 */
public final class FragmentCinemaDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonPlay;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewMap;

  @NonNull
  public final ImageView imageViewPreview;

  @NonNull
  public final ImageView imageViewTitle;

  /**
   * Found by id as children, so layoutTitle and layoutVideo are separate ConstraintLayouts from
   * rootView, unlike the self-referencing root fields in other bindings.
   */
  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final ConstraintLayout layoutVideo;

  /**
   * Typed as TextView. The generic lookup casts to the declared type, so the view with this id
   * must be a TextView or a subclass, otherwise bind throws ClassCastException.
   */
  @NonNull
  public final TextView spinnerDay;

  @NonNull
  public final TextView textViewBuyTicket;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewPlan;

  @NonNull
  public final TextView textViewPlanTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final FrameLayout videoViewContainer;

  /**
   * The field name differs from the id it is bound by, R.id.youtube_player_view. Renaming that id
   * in the layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  @NonNull
  public final FrameLayout youtubeView;

  private FragmentCinemaDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonPlay, @NonNull ImageView imageViewBack,
      @NonNull ImageView imageViewMap, @NonNull ImageView imageViewPreview,
      @NonNull ImageView imageViewTitle, @NonNull ConstraintLayout layoutTitle,
      @NonNull ConstraintLayout layoutVideo, @NonNull TextView spinnerDay,
      @NonNull TextView textViewBuyTicket, @NonNull TextView textViewInfo,
      @NonNull TextView textViewPlan, @NonNull TextView textViewPlanTitle,
      @NonNull TextView textViewTitle, @NonNull Toolbar toolBar, @NonNull VideoView videoView,
      @NonNull FrameLayout videoViewContainer, @NonNull YouTubePlayerView youtubePlayerView,
      @NonNull FrameLayout youtubeView) {
    this.rootView = rootView;
    this.imageButtonPlay = imageButtonPlay;
    this.imageViewBack = imageViewBack;
    this.imageViewMap = imageViewMap;
    this.imageViewPreview = imageViewPreview;
    this.imageViewTitle = imageViewTitle;
    this.layoutTitle = layoutTitle;
    this.layoutVideo = layoutVideo;
    this.spinnerDay = spinnerDay;
    this.textViewBuyTicket = textViewBuyTicket;
    this.textViewInfo = textViewInfo;
    this.textViewPlan = textViewPlan;
    this.textViewPlanTitle = textViewPlanTitle;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
    this.videoView = videoView;
    this.videoViewContainer = videoViewContainer;
    this.youtubePlayerView = youtubePlayerView;
    this.youtubeView = youtubeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCinemaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCinemaDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached; the parent only supplies layout params. The manual
    // addView below means attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cinema_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCinemaDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The eighteen lookups run in field order. The first one that returns null breaks out
    // immediately, so later views are never searched and only one missing id is reported.
    missingId: {
      id = R.id.imageButtonPlay;
      ImageButton imageButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPlay == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewMap;
      ImageView imageViewMap = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMap == null) {
        break missingId;
      }

      id = R.id.imageViewPreview;
      ImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreview == null) {
        break missingId;
      }

      id = R.id.imageViewTitle;
      ImageView imageViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      ConstraintLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.spinnerDay;
      TextView spinnerDay = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDay == null) {
        break missingId;
      }

      id = R.id.textViewBuyTicket;
      TextView textViewBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuyTicket == null) {
        break missingId;
      }

      id = R.id.textViewInfo;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textViewPlan;
      TextView textViewPlan = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlan == null) {
        break missingId;
      }

      id = R.id.textViewPlanTitle;
      TextView textViewPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlanTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // Only this id uses underscore style. If the view is absent, the message ends with a
      // resource name of the form package:id/youtube_player_view.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      id = R.id.youtubeView;
      FrameLayout youtubeView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many neighbours share
      // a type, such as five consecutive TextViews, so swapping two of them would still compile
      // but bind the wrong views.
      return new FragmentCinemaDetailsBinding((ConstraintLayout) rootView, imageButtonPlay,
          imageViewBack, imageViewMap, imageViewPreview, imageViewTitle, layoutTitle, layoutVideo,
          spinnerDay, textViewBuyTicket, textViewInfo, textViewPlan, textViewPlanTitle,
          textViewTitle, toolBar, videoView, videoViewContainer, youtubePlayerView, youtubeView);
    }
    // Only the break path reaches this line, with id left at the lookup that failed. It is turned
    // into a readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
