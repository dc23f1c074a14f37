/*
 * View-binding class for task_detail_due_time_item: a LinearLayout root holding an ImageView with
 * id due_time_icon and a TextView with id due_time_text. bind looks up the icon first and the text
 * second, and wraps the views only if both are found. Otherwise it throws, naming the first
 * missing id. TaskDetailHeaderBinding calls bind for its included due-time item.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class TaskDetailDueTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dueTimeIcon;

  @NonNull
  public final TextView dueTimeText;

  private TaskDetailDueTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dueTimeIcon, @NonNull TextView dueTimeText) {
    this.rootView = rootView;
    this.dueTimeIcon = dueTimeIcon;
    this.dueTimeText = dueTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout set in the private constructor.
    return rootView;
  }

  @NonNull
  public static TaskDetailDueTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDetailDueTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView follows, so a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.task_detail_due_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailDueTimeItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    // The block's only normal exit is the return below. Breaking out leads to the exception.
    missingId: {
      id = R.id.due_time_icon;
      // The icon is checked first, so if both views are missing the message names due_time_icon.
      ImageView dueTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeIcon == null) {
        break missingId;
      }

      id = R.id.due_time_text;
      // This is reached only after the icon was found. For example, a layout with the icon but no
      // text breaks here, and id still holds due_time_text.
      TextView dueTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new TaskDetailDueTimeItemBinding((LinearLayout) rootView, dueTimeIcon, dueTimeText);
    }
    // The id left by the last assignment is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
