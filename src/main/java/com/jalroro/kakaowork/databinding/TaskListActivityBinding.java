/*
 * Base type for a data binding of R.layout.task_list_activity. It exposes the toolbar and holds
 * two bindable view models, an EmptyViewModel and a TaskListViewModel. Subclasses supply the
 * setters, and the getters return whatever was last set, or null before that. The static inflate
 * and bind calls hand the work to the data-binding runtime with its default component, and the
 * runtime builds the concrete binding for this layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.empty.EmptyViewModel;
import com.jalroro.kakaowork.ui.task.list.TaskListViewModel;

public abstract class TaskListActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected EmptyViewModel mEmptyViewModel;

  @Bindable
  protected TaskListViewModel mViewModel;

  /**
   * _localFieldCount tells the runtime how many observable fields the subclass watches for
   * changes.
   */
  protected TaskListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setEmptyViewModel(@Nullable EmptyViewModel emptyViewModel);

  @Nullable
  public EmptyViewModel getEmptyViewModel() {
    return mEmptyViewModel;
  }

  public abstract void setViewModel(@Nullable TaskListViewModel viewModel);

  @Nullable
  public TaskListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TaskListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns the binding the default component's mapper
    // creates for that layout id.
    return ViewDataBinding.<TaskListActivityBinding>inflateInternal(inflater,
        R.layout.task_list_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static TaskListActivityBinding bind(@NonNull View view) {
    // Expects a view inflated from task_list_activity. The binding the runtime returns is cast to
    // this type.
    return (TaskListActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.task_list_activity);
  }
}
