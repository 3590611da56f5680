/*
 * Binds the views of a dialog layout to typed fields so that callers can reach its children
 * without repeated lookups. Callers either use one of the two inflate methods, which both end in
 * bind, or pass an already inflated root to bind directly. bind finds seven child views by ID and
 * builds the holder only when all of them are present; otherwise it throws. The root is cast to
 * ConstraintLayout, so the layout's top element must be of that type.
 */
package com.belrotor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrotor.R;
import com.dranonix.bclstring.StringTextView;

public final class DmDialogCloudExpireBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivNotPtomptSelectState;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNotPtompt;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final StringTextView tvNotPromptAgainDays;

  private DmDialogCloudExpireBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivNotPtomptSelectState, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llNotPtompt, @NonNull RelativeLayout rlClose,
      @NonNull RecyclerView rvDeviceList, @NonNull StringTextView tvNotPromptAgainDays) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivNotPtomptSelectState = ivNotPtomptSelectState;
    this.llContent = llContent;
    this.llNotPtompt = llNotPtompt;
    this.rlClose = rlClose;
    this.rvDeviceList = rvDeviceList;
    this.tvNotPromptAgainDays = tvNotPromptAgainDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmDialogCloudExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view stays detached and is not added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmDialogCloudExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so that inflate
    // returns the layout's own root rather than the parent; bind needs that root to find the
    // children and to cast it.
    View root = inflater.inflate(R.layout.dm_dialog_cloud_expire, parent, false);
    if (attachToParent) {
      // Callers passing true must also supply a non-null parent, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmDialogCloudExpireBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // If any lookup fails, the break leaves this block with id still holding the failing ID, so
    // the constructor is never called.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_not_ptompt_select_state;
      ImageView ivNotPtomptSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivNotPtomptSelectState == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_not_ptompt;
      LinearLayout llNotPtompt = ViewBindings.findChildViewById(rootView, id);
      if (llNotPtompt == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_not_prompt_again_days;
      StringTextView tvNotPromptAgainDays = ViewBindings.findChildViewById(rootView, id);
      if (tvNotPromptAgainDays == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeed.
      return new DmDialogCloudExpireBinding((ConstraintLayout) rootView, ivBg,
          ivNotPtomptSelectState, llContent, llNotPtompt, rlClose, rvDeviceList,
          tvNotPromptAgainDays);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, so a
    // missing rl_close is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
