/*
 * View-binding class for task_detail_header. It looks up a divider, a FrameLayout, two included
 * item layouts and a TaskEditText under a LinearLayout root. The included items are wrapped by
 * TaskDetailConversationItemBinding.bind and TaskDetailDueTimeItemBinding.bind, so this binding
 * holds their bindings rather than their raw views. Lookups run in a fixed order, and the first
 * missing view stops binding with a NullPointerException.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.TaskEditText;

public final class TaskDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View conversationDivider;

  @NonNull
  public final FrameLayout dueTimeArea;

  /**
   * This holds the nested binding, so its conversationName is reached as
   * itemConversation.conversationName.
   */
  @NonNull
  public final TaskDetailConversationItemBinding itemConversation;

  @NonNull
  public final TaskDetailDueTimeItemBinding itemDueTime;

  /**
   * TaskEditText is a project widget; findChildViewById returns it through a generic typed lookup.
   */
  @NonNull
  public final TaskEditText tvTaskText;

  /**
   * Every argument is already resolved by bind, so all fields are non-null once constructed.
   */
  private TaskDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull View conversationDivider,
      @NonNull FrameLayout dueTimeArea, @NonNull TaskDetailConversationItemBinding itemConversation,
      @NonNull TaskDetailDueTimeItemBinding itemDueTime, @NonNull TaskEditText tvTaskText) {
    this.rootView = rootView;
    this.conversationDivider = conversationDivider;
    this.dueTimeArea = dueTimeArea;
    this.itemConversation = itemConversation;
    this.itemDueTime = itemDueTime;
    this.tvTaskText = tvTaskText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and addView follows, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.task_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    // Lookup order is divider, due-time area, conversation item, due-time item, then task text. If
    // several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.conversation_divider;
      // The divider is typed as a plain View, so any view type with this id is accepted.
      View conversationDivider = ViewBindings.findChildViewById(rootView, id);
      if (conversationDivider == null) {
        break missingId;
      }

      id = R.id.due_time_area;
      FrameLayout dueTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeArea == null) {
        break missingId;
      }

      id = R.id.item_conversation;
      // The included item is found as a plain View and then handed to the nested bind, which
      // checks its own children.
      View itemConversation = ViewBindings.findChildViewById(rootView, id);
      if (itemConversation == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if conversation_name is missing. That
      // exception leaves this method directly, naming the inner id, and the later lookups here are
      // skipped.
      TaskDetailConversationItemBinding binding_itemConversation =
          TaskDetailConversationItemBinding.bind(itemConversation);

      id = R.id.item_due_time;
      View itemDueTime = ViewBindings.findChildViewById(rootView, id);
      if (itemDueTime == null) {
        break missingId;
      }
      // As with the conversation item, a missing due_time_icon or due_time_text makes the nested
      // bind throw before tv_task_text is checked.
      TaskDetailDueTimeItemBinding binding_itemDueTime =
          TaskDetailDueTimeItemBinding.bind(itemDueTime);

      id = R.id.tv_task_text;
      // This is the last lookup, so id holds tv_task_text only if every earlier view was found.
      TaskEditText tvTaskText = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskText == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the root is another type.
      return new TaskDetailHeaderBinding((LinearLayout) rootView, conversationDivider, dueTimeArea,
          binding_itemConversation, binding_itemDueTime, tvTaskText);
    }
    // The id left by the failed lookup becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
