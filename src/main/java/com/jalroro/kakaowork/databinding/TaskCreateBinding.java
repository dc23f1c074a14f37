/*
 * Abstract data-binding base for task_create_activity. It exposes the back, cancel and save
 * buttons, the title EditText and the toolbar as final fields, and holds a bindable
 * TaskCreateViewModel that a subclass sets. The static inflate and bind methods create or attach
 * the binding through ViewDataBinding with the default component.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.task.TaskCreateViewModel;

public abstract class TaskCreateBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is set only through the abstract setViewModel, and getViewModel returns it as stored.
   */
  @Bindable
  protected TaskCreateViewModel mViewModel;

  /**
   * The subclass passes the views in this parameter order, which is not the order of their binding
   * slots. The fields are final, so each is assigned exactly once here.
   */
  protected TaskCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, Button cancelButton, Button saveButton, EditText titleEdit,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.titleEdit = titleEdit;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable TaskCreateViewModel viewModel);

  @Nullable
  public TaskCreateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TaskCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the root must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Note the layout is task_create_activity even though the class name has no "Activity" suffix.
    return ViewDataBinding.<TaskCreateBinding>inflateInternal(inflater,
        R.layout.task_create_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static TaskCreateBinding bind(@NonNull View view) {
    // The cast expects view to have been inflated from task_create_activity.
    return (TaskCreateBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.task_create_activity);
  }
}
