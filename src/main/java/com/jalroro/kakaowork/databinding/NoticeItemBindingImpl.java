/*
 * Concrete binding for notice_item that maps five views: the root in slot 0 and four children
 * placed by id in slots 1 to 4. The private constructor passes those children to the superclass in
 * its own parameter order, keeps the root, and calls invalidateAll. Dirty state is one long that
 * invalidateAll sets, hasPendingBindings tests and executeBindings clears.
 */
package com.jalroro.kakaowork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel;

/**
 * The layout binds no expression, so binding only clears the dirty flag.
 */
public final class NoticeItemBindingImpl extends NoticeItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots are notice_text 1, time_text 2, progress_bar 3 and remove_button 4; slot 0 is the
    // root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.notice_text, 1);
    sViewsWithIds.put(R.id.time_text, 2);
    sViewsWithIds.put(R.id.progress_bar, 3);
    sViewsWithIds.put(R.id.remove_button, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public NoticeItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 5 is the root plus the four ids in the table.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NoticeItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are picked to fit the superclass order: progressBar is bindings[3] and timeText is
    // bindings[2]. Swapping them here would cast a TextView to ProgressBar and throw
    // ClassCastException.
    super(bindingComponent, root, 0, (TextView) bindings[1], (ProgressBar) bindings[3],
        (ImageButton) bindings[4], (TextView) bindings[2]);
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
  public void setUserViewModel(@Nullable UserItemViewModel userViewModel) {
    // Only assigned; mDirtyFlags is untouched, since executeBindings reads no variable.
    this.mUserViewModel = userViewModel;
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
