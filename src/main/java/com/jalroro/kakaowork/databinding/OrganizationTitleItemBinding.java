/*
 * View binding for the organization_title_item row: a LinearLayout root with a conversation image
 * button, a favorite checkbox, a custom AccessibilityTextView count and a title. bind finds each
 * child in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * inflate builds the view tree and passes it to bind.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.AccessibilityTextView;

public final class OrganizationTitleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnConvo;

  @NonNull
  public final AppCompatCheckBox cbFavorite;

  /**
   * Custom text view type from the app's widget package, held by its own type.
   */
  @NonNull
  public final AccessibilityTextView tvCount;

  @NonNull
  public final TextView tvTitle;

  public OrganizationTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnConvo, @NonNull AppCompatCheckBox cbFavorite,
      @NonNull AccessibilityTextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConvo = btnConvo;
    this.cbFavorite = cbFavorite;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganizationTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.organization_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationTitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is button, checkbox, count, then title, and this order decides which missing
      // id is reported first.
      id = R.id.btn_convo;
      ImageButton btnConvo = ViewBindings.findChildViewById(rootView, id);
      if (btnConvo == null) {
        break missingId;
      }

      id = R.id.cb_favorite;
      AppCompatCheckBox cbFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AccessibilityTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new OrganizationTitleItemBinding((LinearLayout) rootView, btnConvo, cbFavorite,
          tvCount, tvTitle);
    }
    // id holds the failed lookup; for example, a row without cb_favorite yields a message ending
    // in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
