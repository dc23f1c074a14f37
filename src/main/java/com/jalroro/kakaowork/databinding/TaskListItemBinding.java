/*
 * Base type for a data binding of R.layout.task_list_item. It exposes the check box and three text
 * views and holds a bindable TaskListItemViewModel. The subclass supplies the setter, and
 * getViewModel returns what was last set, or null. inflate and bind go through the data-binding
 * runtime with its default component, which creates the concrete binding for this layout id.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.task.list.TaskListItemViewModel;

public abstract class TaskListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView assigneeText;

  @NonNull
  public final TextView dueDateText;

  @NonNull
  public final CheckBox taskCheckBox;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected TaskListItemViewModel mViewModel;

  /**
   * Views arrive as assignee, due date, check box, then title. A subclass must pass its mapped
   * slots in exactly this order.
   */
  protected TaskListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assigneeText, TextView dueDateText, CheckBox taskCheckBox, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assigneeText = assigneeText;
    this.dueDateText = dueDateText;
    this.taskCheckBox = taskCheckBox;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable TaskListItemViewModel viewModel);

  @Nullable
  public TaskListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so XML layout params on the root are not applied and the item is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The runtime inflates task_list_item and returns the binding its mapper builds for that
    // layout.
    return ViewDataBinding.<TaskListItemBinding>inflateInternal(inflater,
        R.layout.task_list_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static TaskListItemBinding bind(@NonNull View view) {
    // The view must come from task_list_item. The runtime's result is cast to this type.
    return (TaskListItemBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.task_list_item);
  }
}
