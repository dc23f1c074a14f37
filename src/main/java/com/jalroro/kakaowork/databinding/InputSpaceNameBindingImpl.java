/*
 * Concrete binding for the space-name input layout. The constructor maps the view tree into a
 * five-slot array, passes the two buttons, text field and toolbar to the parent, keeps the root
 * LinearLayout, then marks the binding dirty and requests a rebind. Its only binding state is one
 * dirty-flag word under the instance lock: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it. setFont only stores its argument, because the layout binds no
 * expression.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.start.signup.space.viewmodel.InputSpaceNameViewModel;

/**
 * The layout binds no expression, so binding only clears the dirty flag.
 */
public final class InputSpaceNameBindingImpl extends InputSpaceNameBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers become bindings indices: toolbar 1, edit 2, cancel_button 3, next_button
    // 4; the root is 0.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.edit, 2);
    sViewsWithIds.put(R.id.cancel_button, 3);
    sViewsWithIds.put(R.id.next_button, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Every bit set at first, replaced with bit 0 by the constructor's invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public InputSpaceNameBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 slots: the root and the four ids above.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private InputSpaceNameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent's order is cancelButton, edit, nextButton, toolbar, so the indices read 3, 2, 4,
    // 1; keep them matched to the slot table.
    super(bindingComponent, root, 0, (Button) bindings[3], (EditText) bindings[2],
        (Button) bindings[4], (Toolbar) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout marker before setRootTag tags it with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves a pass pending so hasPendingBindings is true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules the pass instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Nonzero means a pass is still due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR ids exist in this build; variables are set through their setters.
    return false;
  }

  @Override
  public void setFont(@Nullable InputSpaceNameViewModel font) {
    // Only stores the value; no dirty bit is set and no rebind is requested.
    this.mFont = font;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared under the lock shared with invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
