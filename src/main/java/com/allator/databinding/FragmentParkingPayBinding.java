/*
 * Inflates the fragment_parking_pay layout and keeps its root ConstraintLayout plus fourteen
 * required child views as final fields, so a fragment can reach them without further lookups. Both
 * inflate overloads end in bind, which finds each child below the root by id and hands all of them
 * to the private constructor at once. If any child is absent, bind throws instead of returning a
 * partly filled object, so every field of a returned instance is non-null. Callers show getRoot
 * and read or change children through the public fields.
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

/**
 * Every field is final and set once by the private constructor, which only bind calls, so an
 * instance exists only when all fourteen children were found.
 */
public final class FragmentParkingPayBinding implements ViewBinding {
  /**
   * rootView is private and reached through getRoot, unlike the child fields, which callers read
   * directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final ConstraintLayout layoutAuthorized;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewMark;

  @NonNull
  public final TextView textViewPayBalls;

  @NonNull
  public final TextView textViewPayMoney;

  @NonNull
  public final TextView textViewStarNote;

  @NonNull
  public final TextView textViewSum;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null;
   * it stores the references as given and looks nothing up itself.
   */
  private FragmentParkingPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBack, @NonNull ImageView imageViewTitle,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull ConstraintLayout layoutAuthorized, @NonNull TextView textView1,
      @NonNull TextView textViewDate, @NonNull TextView textViewMark,
      @NonNull TextView textViewPayBalls, @NonNull TextView textViewPayMoney,
      @NonNull TextView textViewStarNote, @NonNull TextView textViewSum,
      @NonNull TextView textViewTime, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.imageViewBack = imageViewBack;
    this.imageViewTitle = imageViewTitle;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutAuthorized = layoutAuthorized;
    this.textView1 = textView1;
    this.textViewDate = textViewDate;
    this.textViewMark = textViewMark;
    this.textViewPayBalls = textViewPayBalls;
    this.textViewPayMoney = textViewPayMoney;
    this.textViewStarNote = textViewStarNote;
    this.textViewSum = textViewSum;
    this.textViewTime = textViewTime;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes have no parent to
    // produce LayoutParams from; the view takes the params of whatever container it is later added
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout's own root rather than parent,
    // which is what bind needs; parent, when given, still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_parking_pay, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingPayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each break leaves id set to the child just tried, so the code after the block reports
    // exactly that one; for example, if textViewDate and toolBar are both absent, the lookups stop
    // at textViewDate and toolBar is never searched.
    missingId: {
      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewTitle;
      ImageView imageViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layoutAuthorized;
      ConstraintLayout layoutAuthorized = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthorized == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewMark;
      TextView textViewMark = ViewBindings.findChildViewById(rootView, id);
      if (textViewMark == null) {
        break missingId;
      }

      id = R.id.textViewPayBalls;
      TextView textViewPayBalls = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayBalls == null) {
        break missingId;
      }

      id = R.id.textViewPayMoney;
      TextView textViewPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayMoney == null) {
        break missingId;
      }

      id = R.id.textViewStarNote;
      TextView textViewStarNote = ViewBindings.findChildViewById(rootView, id);
      if (textViewStarNote == null) {
        break missingId;
      }

      id = R.id.textViewSum;
      TextView textViewSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewSum == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new FragmentParkingPayBinding((ConstraintLayout) rootView, imageViewBack,
          imageViewTitle, layout1, layout2, layoutAuthorized, textView1, textViewDate, textViewMark,
          textViewPayBalls, textViewPayMoney, textViewStarNote, textViewSum, textViewTime, toolBar);
    }
    // Runs only after a break; getResourceName gives the id's package:type/entry name, so the
    // message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
