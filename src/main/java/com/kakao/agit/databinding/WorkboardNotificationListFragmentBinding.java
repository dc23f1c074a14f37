/*
 * Wraps the inflated notification list layout, holding its empty-state text and its list, and
 * keeps one dirty flag for the binding framework. The constructor looks up both views, links the
 * root to this binding and marks itself dirty. A later rebind runs executeBindings, which only
 * clears the flag, because no variable or observed field feeds into it.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

/**
 * The data binding of workboard_notification_list_fragment.xml.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardNotificationListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNotifications;

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with the single
   * bit 0x1 before anything reads it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardNotificationListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvEmpty = root.findViewById(R.id.tv_empty);
    this.rvNotifications = root.findViewById(R.id.rv_notifications);
    // Clears the root's plain tag before setRootTag stores this binding on the view, so later
    // lookups from the root find this object.
    root.setTag(null);
    setRootTag(root);
    // Leaves a rebind pending: hasPendingBindings stays true until executeBindings sets the flag
    // back to zero.
    invalidateAll();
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR ids exist in this build; variables are set through their setters.
    return false;
  }

  /**
   * Returns false for every change, so no observed field ever marks this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardNotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a tree without a parent, which the caller must add to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardNotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardNotificationListFragmentBinding>inflateInternal(inflater, R.layout.workboard_notification_list_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardNotificationListFragmentBinding bind(@NonNull View view) {
    return (WorkboardNotificationListFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_notification_list_fragment);
  }
}
