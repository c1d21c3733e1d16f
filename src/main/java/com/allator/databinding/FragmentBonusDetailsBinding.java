/*
 * Gives typed access to the views of the fragment_bonus_details layout: six images, six container
 * layouts, twelve text views and a toolbar, held in public final fields beside the private root.
 * Construction goes through bind, which looks up every id below the root in the same order as the
 * fields. It returns an instance only when all 25 are found. The inflate overloads first inflate
 * the layout and then delegate to bind. A caller therefore gets either an object with no null view
 * or a NullPointerException naming the first absent id.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

public final class FragmentBonusDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageButtonMap;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewBar;

  @NonNull
  public final ImageView imageViewOverlay;

  @NonNull
  public final ImageView imageViewQr;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final ConstraintLayout layoutAfterPay;

  @NonNull
  public final ConstraintLayout layoutDetails;

  @NonNull
  public final ConstraintLayout layoutPlaceInfo;

  @NonNull
  public final ConstraintLayout layoutQr;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * This is a LinearLayout, unlike the other layout fields, so the view with this id in the layout
   * must be a LinearLayout for bind to succeed.
   */
  @NonNull
  public final LinearLayout layoutVercode;

  @NonNull
  public final TextView textViewActInfo;

  @NonNull
  public final TextView textViewActivatedDate;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewPay;

  @NonNull
  public final TextView textViewPlaceTitle;

  @NonNull
  public final TextView textViewPlaceTitle2;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewText;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTimeTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewVercode;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar. The view with this id must be that
   * class or a subclass of it.
   */
  @NonNull
  public final Toolbar toolBar;

  /**
   * Many parameters share a type, twelve of them TextView, so the compiler cannot catch swapped
   * arguments. bind passes them in the order of this signature, so the two must change together.
   */
  private FragmentBonusDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageButtonMap, @NonNull ImageView imageViewBack,
      @NonNull ImageView imageViewBar, @NonNull ImageView imageViewOverlay,
      @NonNull ImageView imageViewQr, @NonNull ImageView imageViewTitle,
      @NonNull ConstraintLayout layoutAfterPay, @NonNull ConstraintLayout layoutDetails,
      @NonNull ConstraintLayout layoutPlaceInfo, @NonNull ConstraintLayout layoutQr,
      @NonNull ConstraintLayout layoutTitle, @NonNull LinearLayout layoutVercode,
      @NonNull TextView textViewActInfo, @NonNull TextView textViewActivatedDate,
      @NonNull TextView textViewDate, @NonNull TextView textViewPay,
      @NonNull TextView textViewPlaceTitle, @NonNull TextView textViewPlaceTitle2,
      @NonNull TextView textViewPrice, @NonNull TextView textViewText,
      @NonNull TextView textViewTime, @NonNull TextView textViewTimeTitle,
      @NonNull TextView textViewTitle, @NonNull TextView textViewVercode,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.imageButtonMap = imageButtonMap;
    this.imageViewBack = imageViewBack;
    this.imageViewBar = imageViewBar;
    this.imageViewOverlay = imageViewOverlay;
    this.imageViewQr = imageViewQr;
    this.imageViewTitle = imageViewTitle;
    this.layoutAfterPay = layoutAfterPay;
    this.layoutDetails = layoutDetails;
    this.layoutPlaceInfo = layoutPlaceInfo;
    this.layoutQr = layoutQr;
    this.layoutTitle = layoutTitle;
    this.layoutVercode = layoutVercode;
    this.textViewActInfo = textViewActInfo;
    this.textViewActivatedDate = textViewActivatedDate;
    this.textViewDate = textViewDate;
    this.textViewPay = textViewPay;
    this.textViewPlaceTitle = textViewPlaceTitle;
    this.textViewPlaceTitle2 = textViewPlaceTitle2;
    this.textViewPrice = textViewPrice;
    this.textViewText = textViewText;
    this.textViewTime = textViewTime;
    this.textViewTimeTitle = textViewTimeTitle;
    this.textViewTitle = textViewTitle;
    this.textViewVercode = textViewVercode;
    this.toolBar = toolBar;
  }

  /**
   * Returns the same root instance that bind received, so adding it to a container or reading its
   * state acts on the real inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach. The parent is still
    // used to build the root's layout params, and the addView below attaches the root afterwards.
    // Passing true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bonus_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout that lacks one of the ids fails here
    // rather than at first use of the field.
    return bind(root);
  }

  @NonNull
  public static FragmentBonusDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return to the error code. id is assigned
    // before each search, so after the jump it holds the id that was not found. Lookups stop at
    // the first miss: if imageButtonMap and imageViewBack exist but imageViewBar does not, the
    // error names imageViewBar and the remaining 22 ids are never searched.
    missingId: {
      id = R.id.imageButtonMap;
      // The generic lookup returns whatever view carries the id, and the assignment casts it to
      // the declared type. A view of the wrong class therefore throws ClassCastException rather
      // than the missing-id error below.
      ImageView imageButtonMap = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMap == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewBar;
      ImageView imageViewBar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBar == null) {
        break missingId;
      }

      id = R.id.imageViewOverlay;
      ImageView imageViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOverlay == null) {
        break missingId;
      }

      id = R.id.imageViewQr;
      ImageView imageViewQr = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQr == null) {
        break missingId;
      }

      id = R.id.imageViewTitle;
      ImageView imageViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.layoutAfterPay;
      ConstraintLayout layoutAfterPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutAfterPay == null) {
        break missingId;
      }

      id = R.id.layoutDetails;
      ConstraintLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.layoutPlaceInfo;
      ConstraintLayout layoutPlaceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceInfo == null) {
        break missingId;
      }

      id = R.id.layoutQr;
      ConstraintLayout layoutQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutQr == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layoutVercode;
      LinearLayout layoutVercode = ViewBindings.findChildViewById(rootView, id);
      if (layoutVercode == null) {
        break missingId;
      }

      id = R.id.textViewActInfo;
      TextView textViewActInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewActInfo == null) {
        break missingId;
      }

      id = R.id.textViewActivatedDate;
      TextView textViewActivatedDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivatedDate == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewPay;
      TextView textViewPay = ViewBindings.findChildViewById(rootView, id);
      if (textViewPay == null) {
        break missingId;
      }

      id = R.id.textViewPlaceTitle;
      TextView textViewPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlaceTitle == null) {
        break missingId;
      }

      id = R.id.textViewPlaceTitle2;
      TextView textViewPlaceTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlaceTitle2 == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewText;
      TextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textViewTimeTitle;
      TextView textViewTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewVercode;
      TextView textViewVercode = ViewBindings.findChildViewById(rootView, id);
      if (textViewVercode == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast requires the passed view to be a ConstraintLayout. A root of any other class
      // throws ClassCastException even when every child id was found.
      return new FragmentBonusDetailsBinding((ConstraintLayout) rootView, imageButtonMap,
          imageViewBack, imageViewBar, imageViewOverlay, imageViewQr, imageViewTitle,
          layoutAfterPay, layoutDetails, layoutPlaceInfo, layoutQr, layoutTitle, layoutVercode,
          textViewActInfo, textViewActivatedDate, textViewDate, textViewPay, textViewPlaceTitle,
          textViewPlaceTitle2, textViewPrice, textViewText, textViewTime, textViewTimeTitle,
          textViewTitle, textViewVercode, toolBar);
    }
    // getResourceName turns the numeric id into its full resource name so the thrown
    // NullPointerException identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
