/*
 * Binds a header row with a ConstraintLayout root holding a more ImageView and an included header
 * whose root is its title TextView. bind finds the include by id and passes it to the header
 * binding's bind, which casts it to TextView. inflate creates the layout and calls bind. A missing
 * id throws a NullPointerException naming it.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitItemHeaderHandsdownActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView more;

  /**
   * Nested header binding; its title and root are both the view found under
   * videoroomkit_item_header.
   */
  @NonNull
  public final VideoroomkitItemHeaderBinding videoroomkitItemHeader;

  public VideoroomkitItemHeaderHandsdownActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView more,
      @NonNull VideoroomkitItemHeaderBinding videoroomkitItemHeader) {
    this.rootView = rootView;
    this.more = more;
    this.videoroomkitItemHeader = videoroomkitItemHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitItemHeaderHandsdownActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitItemHeaderHandsdownActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_item_header_handsdown_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitItemHeaderHandsdownActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The more icon is checked before the header include, so it is reported first when both are
      // missing.
      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.videoroomkit_item_header;
      // Found as a plain View; if it is not a TextView, the header binding's cast throws
      // ClassCastException rather than the missing-id error.
      View videoroomkitItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitItemHeader == null) {
        break missingId;
      }
      VideoroomkitItemHeaderBinding binding_videoroomkitItemHeader = VideoroomkitItemHeaderBinding.bind(videoroomkitItemHeader);

      // The outer root must be a ConstraintLayout for this cast.
      return new VideoroomkitItemHeaderHandsdownActionBinding((ConstraintLayout) rootView, more, binding_videoroomkitItemHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
