/*
 * Binds the convo_picker_fragment layout, whose coordinator root holds a single list, rv_convo.
 * bind either finds that list and returns the holder, or throws a NullPointerException naming
 * rv_convo.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ConvoPickerFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rvConvo;

  public ConvoPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rvConvo) {
    this.rootView = rootView;
    this.rvConvo = rvConvo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a true attachToParent then adds the root to parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.convo_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can only leave id equal to R.id.rv_convo.
    missingId: {
      id = R.id.rv_convo;
      RecyclerView rvConvo = ViewBindings.findChildViewById(rootView, id);
      if (rvConvo == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; otherwise the cast throws ClassCastException.
      return new ConvoPickerFragmentBinding((CoordinatorLayout) rootView, rvConvo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
