/*
 * Binds the font-size settings screen of the convo_font_size_setting_activity layout. The screen
 * has four radio buttons, a radio group, a toolbar, and preview texts and a profile image for a
 * sample conversation. inflate builds the tree and passes its root to bind, which finds each of
 * the ten required children in alphabetical ID order. The constructor then stores them without
 * further checks. The fields are final, so one instance stays tied to one view tree; a new tree
 * needs a new call to bind.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ConvoFontSizeSettingActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The four button fields are looked up from rootView directly, not through radioFontSize, so
   * each is found wherever it sits under the root.
   */
  @NonNull
  public final RadioButton btnLarge;

  @NonNull
  public final RadioButton btnNormal;

  @NonNull
  public final RadioButton btnSmall;

  @NonNull
  public final RadioButton btnVeryLarge;

  @NonNull
  public final AppCompatImageView ivPreviewOtherProfile;

  @NonNull
  public final RadioGroup radioFontSize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvPreviewMyMessage;

  @NonNull
  public final AppCompatTextView tvPreviewOtherMessage;

  @NonNull
  public final AppCompatTextView tvPreviewOtherName;

  /**
   * Arguments are stored as given and nothing here checks that they belong to one tree. bind is
   * the path that finds every view under the same rootView.
   */
  public ConvoFontSizeSettingActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioButton btnLarge, @NonNull RadioButton btnNormal, @NonNull RadioButton btnSmall,
      @NonNull RadioButton btnVeryLarge, @NonNull AppCompatImageView ivPreviewOtherProfile,
      @NonNull RadioGroup radioFontSize, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvPreviewMyMessage,
      @NonNull AppCompatTextView tvPreviewOtherMessage,
      @NonNull AppCompatTextView tvPreviewOtherName) {
    this.rootView = rootView;
    this.btnLarge = btnLarge;
    this.btnNormal = btnNormal;
    this.btnSmall = btnSmall;
    this.btnVeryLarge = btnVeryLarge;
    this.ivPreviewOtherProfile = ivPreviewOtherProfile;
    this.radioFontSize = radioFontSize;
    this.toolbar = toolbar;
    this.tvPreviewMyMessage = tvPreviewMyMessage;
    this.tvPreviewOtherMessage = tvPreviewOtherMessage;
    this.tvPreviewOtherName = tvPreviewOtherName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoFontSizeSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoFontSizeSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the layout's own root, not the parent. With
    // attachToParent true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.convo_font_size_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoFontSizeSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups follow, each setting id first, and the first null breaks out with id still
    // naming the missing view. For example, if btn_normal is absent, id equals R.id.btn_normal and
    // the later IDs are never searched.
    missingId: {
      id = R.id.btn_large;
      RadioButton btnLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnLarge == null) {
        break missingId;
      }

      id = R.id.btn_normal;
      RadioButton btnNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnNormal == null) {
        break missingId;
      }

      id = R.id.btn_small;
      RadioButton btnSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnSmall == null) {
        break missingId;
      }

      id = R.id.btn_very_large;
      RadioButton btnVeryLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnVeryLarge == null) {
        break missingId;
      }

      id = R.id.iv_preview_other_profile;
      AppCompatImageView ivPreviewOtherProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewOtherProfile == null) {
        break missingId;
      }

      id = R.id.radio_font_size;
      RadioGroup radioFontSize = ViewBindings.findChildViewById(rootView, id);
      if (radioFontSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_preview_my_message;
      AppCompatTextView tvPreviewMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewMyMessage == null) {
        break missingId;
      }

      id = R.id.tv_preview_other_message;
      AppCompatTextView tvPreviewOtherMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewOtherMessage == null) {
        break missingId;
      }

      id = R.id.tv_preview_other_name;
      AppCompatTextView tvPreviewOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewOtherName == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several arguments share
      // the RadioButton or AppCompatTextView type, so a swap would still compile.
      return new ConvoFontSizeSettingActivityBinding((CoordinatorLayout) rootView, btnLarge,
          btnNormal, btnSmall, btnVeryLarge, ivPreviewOtherProfile, radioFontSize, toolbar,
          tvPreviewMyMessage, tvPreviewOtherMessage, tvPreviewOtherName);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
