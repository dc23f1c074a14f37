/*
 * Wraps the waiting-entry item layout, whose root is a LinearLayout holding an accept TextView and
 * a hide TextView. The inflate overloads only inflate the layout and hand the root to bind, which
 * looks up both children by id and builds the binding. Callers then reach the two views through
 * the public fields.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitItemWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoroomkitAccept;

  @NonNull
  public final TextView videoroomkitHide;

  public VideoroomkitItemWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoroomkitAccept, @NonNull TextView videoroomkitHide) {
    this.rootView = rootView;
    this.videoroomkitAccept = videoroomkitAccept;
    this.videoroomkitHide = videoroomkitHide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitItemWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitItemWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.videoroomkit_item_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitItemWaitingBinding bind(@NonNull View rootView) {
    // The labeled block breaks out on the first lookup that returns null, and id still holds that
    // view's id. The exception below therefore names the child that is missing.
    int id;
    missingId: {
      id = R.id.videoroomkit_accept;
      TextView videoroomkitAccept = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitAccept == null) {
        break missingId;
      }

      id = R.id.videoroomkit_hide;
      TextView videoroomkitHide = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitHide == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new VideoroomkitItemWaitingBinding((LinearLayout) rootView, videoroomkitAccept, videoroomkitHide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
