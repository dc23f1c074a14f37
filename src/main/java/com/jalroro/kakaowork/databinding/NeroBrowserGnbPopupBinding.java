/*
 * View binding for the nero_browser_gnb_popup layout: a ConstraintLayout root with three image
 * buttons and two text views. bind looks each child up in a fixed order and throws a
 * NullPointerException that names the first missing id. NeroBrowserActivityBinding.bind also calls
 * it for the included popup_gnb view.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class NeroBrowserGnbPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnChangeFontSize;

  @NonNull
  public final AppCompatImageButton btnMore;

  /**
   * Field name is kept as it stands and matches R.id.btn_share_kawork.
   */
  @NonNull
  public final AppCompatImageButton btnShareKawork;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public NeroBrowserGnbPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnChangeFontSize, @NonNull AppCompatImageButton btnMore,
      @NonNull AppCompatImageButton btnShareKawork, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangeFontSize = btnChangeFontSize;
    this.btnMore = btnMore;
    this.btnShareKawork = btnShareKawork;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeroBrowserGnbPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeroBrowserGnbPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.nero_browser_gnb_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeroBrowserGnbPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is font size, more, share, description, then title, and this order decides
      // which missing id is reported when several are absent.
      id = R.id.btn_change_font_size;
      AppCompatImageButton btnChangeFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFontSize == null) {
        break missingId;
      }

      id = R.id.btn_more;
      AppCompatImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share_kawork;
      AppCompatImageButton btnShareKawork = ViewBindings.findChildViewById(rootView, id);
      if (btnShareKawork == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new NeroBrowserGnbPopupBinding((ConstraintLayout) rootView, btnChangeFontSize, btnMore,
          btnShareKawork, tvDesc, tvTitle);
    }
    // id still holds the failed lookup; for example, a missing tv_desc gives a message ending in
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
