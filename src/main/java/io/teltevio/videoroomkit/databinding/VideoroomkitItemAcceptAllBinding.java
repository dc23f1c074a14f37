/*
 * Binds the accept-all item layout: a LinearLayout root with one Button, acceptAll. inflate
 * creates the layout and calls bind. bind finds the Button by id below the root and throws a
 * NullPointerException naming accept_all if it is missing.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitItemAcceptAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptAll;

  /**
   * Stores the two references only; bind is where their presence is checked.
   */
  public VideoroomkitItemAcceptAllBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptAll) {
    this.rootView = rootView;
    this.acceptAll = acceptAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitItemAcceptAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitItemAcceptAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params for the root here; addView below attaches it when
    // requested.
    View root = inflater.inflate(R.layout.videoroomkit_item_accept_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitItemAcceptAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept_all;
      Button acceptAll = ViewBindings.findChildViewById(rootView, id);
      if (acceptAll == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise this cast throws ClassCastException
      // after the Button was found.
      return new VideoroomkitItemAcceptAllBinding((LinearLayout) rootView, acceptAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
