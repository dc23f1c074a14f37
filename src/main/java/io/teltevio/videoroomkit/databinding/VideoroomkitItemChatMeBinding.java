/*
 * Binds a chat item layout with a ConstraintLayout root and two TextViews, body and time. They are
 * looked up by the same ids as in VideoroomkitItemChatBinding, but there is no user name view.
 * inflate creates the layout and calls bind, which throws a NullPointerException naming the first
 * missing id.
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

public final class VideoroomkitItemChatMeBinding implements ViewBinding {
  /**
   * Public field, so callers may use rootView directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView videoroomkitChatBody;

  @NonNull
  public final TextView videoroomkitTime;

  public VideoroomkitItemChatMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoroomkitChatBody, @NonNull TextView videoroomkitTime) {
    this.rootView = rootView;
    this.videoroomkitChatBody = videoroomkitChatBody;
    this.videoroomkitTime = videoroomkitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitItemChatMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes stay unused until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitItemChatMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_item_chat_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitItemChatMeBinding bind(@NonNull View rootView) {
    int id;
    // Body is checked before time, so if both are missing the message names
    // videoroomkit_chat_body.
    missingId: {
      id = R.id.videoroomkit_chat_body;
      TextView videoroomkitChatBody = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitChatBody == null) {
        break missingId;
      }

      id = R.id.videoroomkit_time;
      TextView videoroomkitTime = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitTime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException rather
      // than the missing-id message.
      return new VideoroomkitItemChatMeBinding((ConstraintLayout) rootView, videoroomkitChatBody, videoroomkitTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
