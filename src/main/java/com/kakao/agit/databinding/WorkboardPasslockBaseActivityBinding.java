/*
 * Wraps the inflated passcode screen layout, holding its title text, description text and passcode
 * field for screen code to set and read. The constructor looks each view up by id, links the root
 * to this binding and flags a pending rebind. executeBindings then only clears that flag, because
 * no variable or field change feeds into it.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

/**
 * The data binding of workboard_passlock_base_activity.xml.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardPasslockBaseActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final EditText passcodeEdit;

  /**
   * All bits are set at first, but invalidateAll in the constructor sets the value to 0x1 before
   * anything reads it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardPasslockBaseActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.titleText = root.findViewById(R.id.title_text);
    this.descriptionText = root.findViewById(R.id.description_text);
    this.passcodeEdit = root.findViewById(R.id.passcode_edit);
    // Clears the root's plain tag so setRootTag can store this binding on the view for later
    // lookups from the root.
    root.setTag(null);
    setRootTag(root);
    // Runs last, once all three views are stored; from here hasPendingBindings reports true until
    // executeBindings zeroes the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value counts as pending in hasPendingBindings.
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every change, so no field ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardPasslockBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching give a tree without a parent, which the caller must add to
    // its own hierarchy or set as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardPasslockBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardPasslockBaseActivityBinding>inflateInternal(inflater, R.layout.workboard_passlock_base_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardPasslockBaseActivityBinding bind(@NonNull View view) {
    // Returns the binding the framework builds for this layout id from a view that is already
    // inflated, cast to this type.
    return (WorkboardPasslockBaseActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_passlock_base_activity);
  }
}
