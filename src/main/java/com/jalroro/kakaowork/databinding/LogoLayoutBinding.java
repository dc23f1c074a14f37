/*
 * Wraps the logo layout, whose root is a ConstraintLayout holding a dot, an indicator, an image
 * and a text view. Callers either inflate the layout through one of the inflate overloads or pass
 * an existing root to bind. bind resolves the four children by id in a fixed order and fails with
 * a NullPointerException that names the first id it cannot find. The root itself is exposed twice,
 * as getRoot() and as logoContainer.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * Instances are built only once every required child has been found, so each public field is
 * non-null.
 */
public final class LogoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView indicator;

  /**
   * Holds the same object as rootView, since bind casts the root for this field.
   */
  @NonNull
  public final ConstraintLayout logoContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatTextView logoText;

  public LogoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot,
      @NonNull ImageView indicator, @NonNull ConstraintLayout logoContainer,
      @NonNull ImageView logoImage, @NonNull AppCompatTextView logoText) {
    this.rootView = rootView;
    this.dot = dot;
    this.indicator = indicator;
    this.logoContainer = logoContainer;
    this.logoImage = logoImage;
    this.logoText = logoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root rather than
    // the parent; when requested, it is then added to the parent by hand.
    View root = inflater.inflate(R.layout.logo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout lacking one of the ids fails here.
    return bind(root);
  }

  @NonNull
  public static LogoLayoutBinding bind(@NonNull View rootView) {
    // Holds the last id tried, which is the one reported if a lookup fails.
    int id;
    missingId: {
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // No lookup is needed for the container because it is the root, which bind assumes to be a
      // ConstraintLayout.
      ConstraintLayout logoContainer = (ConstraintLayout) rootView;

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.logo_text;
      AppCompatTextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new LogoLayoutBinding((ConstraintLayout) rootView, dot, indicator, logoContainer,
          logoImage, logoText);
    }
    // For example, if R.id.logo_image is absent, id still holds it here and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
