/*
 * Holds the user status screen's toolbar, status switch and expiration button, plus a slot for a
 * UserStatusViewModel that callers set and read back. The constructor resolves the views, tags the
 * root and calls invalidateAll. The rebind that follows only clears the dirty flag, and the view
 * model takes no part in it.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.kakao.agit.viewmodel.setting.UserStatusViewModel;

/**
 * The data binding of workboard_user_status_activity.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardUserStatusActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchCompat statusSwitch;

  @NonNull
  public final View expirationButton;

  /**
   * Only setViewModel writes this field; no variable id passed to setVariable reaches it.
   */
  @Bindable
  @Nullable
  protected UserStatusViewModel mViewModel;

  /**
   * Stays non-zero from construction until executeBindings runs, so hasPendingBindings reports
   * true until then.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardUserStatusActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passing 0 registers no observed fields, so onFieldChange below is never given anything to
    // handle.
    super(bindingComponent, root, 0);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.statusSwitch = root.findViewById(R.id.status_switch);
    this.expirationButton = root.findViewById(R.id.expiration_button);
    root.setTag(null);
    // setRootTag stores this binding on the root after its plain tag is cleared, so
    // DataBindingUtil.getBinding can find it there.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Only assigns the field. It neither marks the binding dirty nor requests a rebind, so the views
   * stay as they are when a new view model arrives. Passing null clears the slot.
   */
  public void setViewModel(@Nullable UserStatusViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public UserStatusViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Returns false for every id, so a caller that sets variables by id learns that the value was
   * not accepted.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR ids exist in this build; variables are set through their setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting the flag is the entire bind here; it reads neither mViewModel nor any view.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardUserStatusActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardUserStatusActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardUserStatusActivityBinding>inflateInternal(inflater, R.layout.workboard_user_status_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardUserStatusActivityBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from workboard_user_status_activity.
    return (WorkboardUserStatusActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_user_status_activity);
  }
}
