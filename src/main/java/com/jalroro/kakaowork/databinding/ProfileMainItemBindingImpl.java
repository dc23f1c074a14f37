/*
 * Concrete binding for profile_main_item that maps eleven views: the root in slot 0 and ten
 * children registered by id. The private constructor casts each slot to the view type the
 * superclass expects, passes them in the superclass's parameter order, keeps the root and
 * invalidates. The dirty flag then cycles: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.user.profile.viewmodel.ProfileMainViewModel;

/**
 * The layout binds no expression, so binding only clears the dirty flag.
 */
public final class ProfileMainItemBindingImpl extends ProfileMainItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // section takes slot 1 and action_layout slot 2; each button then takes an odd slot (3, 5, 7,
    // 9) with its separator in the next even slot (4, 6, 8, 10).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.section, 1);
    sViewsWithIds.put(R.id.action_layout, 2);
    sViewsWithIds.put(R.id.btn_my_workboard_bookmark, 3);
    sViewsWithIds.put(R.id.separator_my_workboard_bookmark, 4);
    sViewsWithIds.put(R.id.btn_my_workboard_post, 5);
    sViewsWithIds.put(R.id.separator_my_workboard_post, 6);
    sViewsWithIds.put(R.id.btn_my_workboard_task, 7);
    sViewsWithIds.put(R.id.separator_my_workboard_task, 8);
    sViewsWithIds.put(R.id.btn_workboard_user_post, 9);
    sViewsWithIds.put(R.id.separator_workboard_user_post, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ProfileMainItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 11 is slot 0 plus the ten ids; it must exceed the highest slot in the table.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ProfileMainItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Traced: the first two arguments are action_layout (slot 2) and btn_my_workboard_bookmark
    // (slot 3), while section, the sixth argument, comes from slot 1.
    super(bindingComponent, root, 0, (LinearLayout) bindings[2], (Button) bindings[3],
        (Button) bindings[5], (Button) bindings[7], (Button) bindings[9],
        (LinearLayout) bindings[1], (View) bindings[4], (View) bindings[6], (View) bindings[8],
        (View) bindings[10]);
    this.mboundView0 = (LinearLayout) bindings[0];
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
  public void setViewModel(@Nullable ProfileMainViewModel viewModel) {
    // Stores the model only; executeBindings never reads it.
    this.mViewModel = viewModel;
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
