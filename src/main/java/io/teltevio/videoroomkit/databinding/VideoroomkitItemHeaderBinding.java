/*
 * Binds a layout whose root is itself the title TextView, so there is no child lookup and no
 * missing-id error path.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitItemHeaderBinding implements ViewBinding {
  /**
   * rootView and title hold the same TextView object.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  /**
   * Callers passing two different views would break the sameness that bind sets up.
   */
  public VideoroomkitItemHeaderBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitItemHeaderBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a message naming rootView instead of failing
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts rather than searches: a root that is not a TextView throws ClassCastException here.
    TextView title = (TextView) rootView;

    return new VideoroomkitItemHeaderBinding((TextView) rootView, title);
  }
}
