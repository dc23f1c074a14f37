/*
 * Concrete binding for the walkthrough layout. It maps a FrameLayout root and three children into
 * slots by id and passes the children to the base class. It has no view model: setVariable takes
 * nothing and no setters exist. The constructor's invalidateAll sets the dirty flag and requests a
 * rebind. executeBindings only clears the flag, after which hasPendingBindings is false.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalroro.kakaowork.R;

/**
 * The layout binds no expression, so binding only clears the dirty flag.
 */
public final class WalkthroughActivityBindingImpl extends WalkthroughActivityBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The view pager gets slot 1, the indicator slot 2 and the close button slot 3. Slot 0 is the
    // root.
    sViewsWithIds.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.indicator_layout, 2);
    sViewsWithIds.put(R.id.close_button, 3);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Fully set at first, so the binding is dirty until invalidateAll sets the flag to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WalkthroughActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root and the three mapped ids.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private WalkthroughActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go in reverse: slot 3, the close button, is the first view argument, and slot 1, the
    // view pager, is the last. The 0 means no observable fields are watched.
    super(bindingComponent, root, 0, (ImageButton) bindings[3], (LinearLayout) bindings[2],
        (ViewPager) bindings[1]);
    // Unlike the other layouts, this root is a FrameLayout, and the cast fails if the layout's
    // root changes type.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
