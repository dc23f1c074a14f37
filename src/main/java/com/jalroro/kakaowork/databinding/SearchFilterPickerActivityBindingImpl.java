/*
 * Data-binding implementation for the search filter picker screen. Its constructor maps the root
 * CoordinatorLayout and three id'd views into a four-slot array, passes the button, app bar and
 * toolbar to the base class in its parameter order, and marks the binding dirty. Both setters only
 * store their FilterPickViewModel. executeBindings only clears the flag because no expression is
 * bound.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.search.filter.pick.FilterPickViewModel;

/**
 * The layout binds no expression, so binding only clears the dirty flag.
 */
public final class SearchFilterPickerActivityBindingImpl extends SearchFilterPickerActivityBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots are layout_app_bar 1, toolbar 2 and btn_ok 3, with slot 0 kept for the root. The
    // private constructor must read these same indexes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_app_bar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.btn_ok, 3);
  }

  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * This is replaced by 0x1 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public SearchFilterPickerActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root CoordinatorLayout at 0 plus the three mapped views.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SearchFilterPickerActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes (button, app bar, toolbar), which differs from the slot order, so
    // bindings[3] goes first. A wrong index here fails a cast or assigns the wrong view to a
    // field.
    super(bindingComponent, root, 0, (Button) bindings[3], (AppBarLayout) bindings[1],
        (Toolbar) bindings[2]);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    // Clearing the root's tag before setRootTag leaves this binding as the tag associated with
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One dirty bit is used for the whole layout. requestRebind schedules the pass that clears
      // it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // This stays true until executeBindings has zeroed the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returning false marks every variable id as unused by this binding.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR ids exist in this build; variables are set through their setters.
    return false;
  }

  @Override
  public void setListeners(@Nullable FilterPickViewModel listeners) {
    // The listeners reference is stored without setting a dirty bit, so no rebind follows.
    this.mListeners = listeners;
  }

  @Override
  public void setViewModel(@Nullable FilterPickViewModel viewModel) {
    // The model is stored the same way as the listeners: no dirty bit and no rebind request.
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The binding pass consists only of this reset, done under the same lock as invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
