/*
 * Holds typed references to the views of the fragment_profile layout, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind resolves every required child by id, binds the nested children section through
 * LayoutChildrenProfileBinding, and hands everything to the private constructor. The fields are
 * final and set once, so a binding stays tied to the tree it was bound to, and a newly inflated
 * tree needs a new binding. A missing view stops binding with an exception that names that view's
 * resource.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed ScrollView because bind casts the root to that type; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView buttonExit;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextName2;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutUserInfo;

  /**
   * This is the nested section's binding rather than a view, so its views are reached as
   * llChildren.ivArrow and llChildren.vDivider. It exists only if that section's own required
   * children were found.
   */
  @NonNull
  public final LayoutChildrenProfileBinding llChildren;

  @NonNull
  public final RecyclerView recyclerViewAdd;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView spinnerDate;

  @NonNull
  public final TextView textViewBalls;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewSave;

  @NonNull
  public final TextView textViewSex;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private so instances come only from bind, which has already found every argument; the
   * constructor stores the references without further checks.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextView buttonExit,
      @NonNull EditText editTextEmail, @NonNull EditText editTextName,
      @NonNull EditText editTextName2, @NonNull ImageView imageViewAvatar,
      @NonNull ImageView imageViewBack, @NonNull ImageView imageViewTitle,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutUserInfo,
      @NonNull LayoutChildrenProfileBinding llChildren, @NonNull RecyclerView recyclerViewAdd,
      @NonNull LinearLayout rootLayout, @NonNull TextView spinnerDate,
      @NonNull TextView textViewBalls, @NonNull TextView textViewPhone,
      @NonNull TextView textViewSave, @NonNull TextView textViewSex, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.editTextEmail = editTextEmail;
    this.editTextName = editTextName;
    this.editTextName2 = editTextName2;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewBack = imageViewBack;
    this.imageViewTitle = imageViewTitle;
    this.layoutInfo = layoutInfo;
    this.layoutUserInfo = layoutUserInfo;
    this.llChildren = llChildren;
    this.recyclerViewAdd = recyclerViewAdd;
    this.rootLayout = rootLayout;
    this.spinnerDate = spinnerDate;
    this.textViewBalls = textViewBalls;
    this.textViewPhone = textViewPhone;
    this.textViewSave = textViewSave;
    this.textViewSex = textViewSex;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root takes no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned View is the layout root rather than the
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true the parent must be
    // non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, so the error names the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // first of them here, for example buttonExit before toolBar.
      id = R.id.buttonExit;
      TextView buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextName2;
      EditText editTextName2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextName2 == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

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

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.llChildren;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View llChildren = ViewBindings.findChildViewById(rootView, id);
      if (llChildren == null) {
        break missingId;
      }
      // The nested bind casts this view to ConstraintLayout and requires ivArrow and vDivider
      // inside it. If a nested child is missing, the exception comes from there and names that
      // child rather than llChildren.
      LayoutChildrenProfileBinding binding_llChildren = LayoutChildrenProfileBinding.bind(llChildren);

      id = R.id.recyclerViewAdd;
      RecyclerView recyclerViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAdd == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.spinnerDate;
      TextView spinnerDate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDate == null) {
        break missingId;
      }

      id = R.id.textViewBalls;
      TextView textViewBalls = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalls == null) {
        break missingId;
      }

      id = R.id.textViewPhone;
      TextView textViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone == null) {
        break missingId;
      }

      id = R.id.textViewSave;
      TextView textViewSave = ViewBindings.findChildViewById(rootView, id);
      if (textViewSave == null) {
        break missingId;
      }

      id = R.id.textViewSex;
      TextView textViewSex = ViewBindings.findChildViewById(rootView, id);
      if (textViewSex == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a ScrollView, for example when bind is given another layout's root.
      return new FragmentProfileBinding((ScrollView) rootView, buttonExit, editTextEmail,
          editTextName, editTextName2, imageViewAvatar, imageViewBack, imageViewTitle, layoutInfo,
          layoutUserInfo, binding_llChildren, recyclerViewAdd, rootLayout, spinnerDate,
          textViewBalls, textViewPhone, textViewSave, textViewSex, toolBar);
    }
    // id still holds the lookup that failed, so getResourceName turns, say, R.id.toolBar into a
    // name of the form package:id/toolBar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null contract on every return from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
