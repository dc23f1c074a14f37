/*
 * View-binding class for task_detail_conversation_item: a LinearLayout root holding a TextView
 * with id conversation_name. inflate builds the view and passes it to bind. bind finds the
 * required child and wraps both views, or throws if the child is absent. TaskDetailHeaderBinding
 * reuses bind for its included conversation item.
 */
package com.jalroro.kakaowork.databinding;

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

public final class TaskDetailConversationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conversationName;

  private TaskDetailConversationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationName) {
    this.rootView = rootView;
    this.conversationName = conversationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, cast there from the given view.
    return rootView;
  }

  @NonNull
  public static TaskDetailConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDetailConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and then added by addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.task_detail_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailConversationItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    // The labeled block is left either by returning the binding or by breaking out to the throw
    // below; there is no other exit.
    missingId: {
      id = R.id.conversation_name;
      // findChildViewById searches under rootView for the id; a null result means the layout lacks
      // the view.
      TextView conversationName = ViewBindings.findChildViewById(rootView, id);
      if (conversationName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new TaskDetailConversationItemBinding((LinearLayout) rootView, conversationName);
    }
    // The resource name turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
