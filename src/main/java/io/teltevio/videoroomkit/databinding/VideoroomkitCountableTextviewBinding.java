/*
 * Binds a layout whose ConstraintLayout root contains a container ConstraintLayout and a count
 * TextView. inflate creates the layout and calls bind. bind resolves both children by id and
 * throws a NullPointerException naming the first one that is missing.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitCountableTextviewBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout, distinct from the root; bind finds it by id below the root.
   */
  @NonNull
  public final ConstraintLayout videoroomkitContainer;

  @NonNull
  public final TextView videoroomkitCount;

  public VideoroomkitCountableTextviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoroomkitContainer, @NonNull TextView videoroomkitCount) {
    this.rootView = rootView;
    this.videoroomkitContainer = videoroomkitContainer;
    this.videoroomkitCount = videoroomkitCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitCountableTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitCountableTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_countable_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitCountableTextviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container first, then count, so when both are absent the container id is the one
    // reported.
    missingId: {
      id = R.id.videoroomkit_container;
      ConstraintLayout videoroomkitContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitContainer == null) {
        break missingId;
      }

      id = R.id.videoroomkit_count;
      TextView videoroomkitCount = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitCount == null) {
        break missingId;
      }

      return new VideoroomkitCountableTextviewBinding((ConstraintLayout) rootView, videoroomkitContainer, videoroomkitCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
