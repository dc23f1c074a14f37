/*
 * Abstract data-binding base for the task_detail layout. It exposes the RecyclerView rv and the
 * toolbar as final fields and holds a bindable TaskDetailViewModel that a subclass sets. The
 * static inflate and bind methods go through ViewDataBinding with the default binding component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.task.detail.TaskDetailViewModel;

public abstract class TaskDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is written only through the abstract setViewModel and read back unchanged by
   * getViewModel.
   */
  @Bindable
  protected TaskDetailViewModel mViewModel;

  /**
   * The subclass passes rv before toolbar, which is the reverse of their binding slots. Both
   * fields are final and set once.
   */
  protected TaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable TaskDetailViewModel viewModel);

  @Nullable
  public TaskDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so any binding adapters come from DataBindingUtil's
    // default.
    return ViewDataBinding.<TaskDetailBinding>inflateInternal(inflater,
        R.layout.task_detail, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static TaskDetailBinding bind(@NonNull View view) {
    // The cast expects view to be inflated from task_detail.
    return (TaskDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.task_detail);
  }
}
