/*
 * Binds the chat message item layout: a ConstraintLayout root with TextViews for the message body,
 * time and user name. inflate creates the layout and calls bind. bind finds the three TextViews by
 * id and throws a NullPointerException naming the first missing id. The same body and time ids
 * appear in the chat-me binding, which has no user name view.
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

public final class VideoroomkitItemChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView videoroomkitChatBody;

  @NonNull
  public final TextView videoroomkitTime;

  @NonNull
  public final TextView videoroomkitUserName;

  public VideoroomkitItemChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoroomkitChatBody, @NonNull TextView videoroomkitTime,
      @NonNull TextView videoroomkitUserName) {
    this.rootView = rootView;
    this.videoroomkitChatBody = videoroomkitChatBody;
    this.videoroomkitTime = videoroomkitTime;
    this.videoroomkitUserName = videoroomkitUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the caller decides through attachToParent whether the item
    // joins parent right away.
    View root = inflater.inflate(R.layout.videoroomkit_item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitItemChatBinding bind(@NonNull View rootView) {
    int id;
    // Checks run body, time, user name; for example, a layout without a time view reports
    // videoroomkit_time even if the user name is also missing.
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

      id = R.id.videoroomkit_user_name;
      TextView videoroomkitUserName = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitUserName == null) {
        break missingId;
      }

      // Reached only when all three TextViews exist; the root must be a ConstraintLayout for the
      // cast.
      return new VideoroomkitItemChatBinding((ConstraintLayout) rootView, videoroomkitChatBody, videoroomkitTime, videoroomkitUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
