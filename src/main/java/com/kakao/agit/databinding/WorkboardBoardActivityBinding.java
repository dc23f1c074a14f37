/*
 * Binds the board screen's layout and keeps six of its views (app bar, background image, toolbar,
 * swipe refresh, list and progress bar) for other code to use. The constructor looks each view up
 * once, records this binding on the root, then calls invalidateAll to schedule a first bind. The
 * layout has no expressions, so a bind changes no view. It only resets the dirty flag:
 * hasPendingBindings turns false after executeBindings runs and true again after invalidateAll.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.R;
import com.kakao.widget.CropImageView;

/**
 * The data binding of workboard_board_activity.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardBoardActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CropImageView ivBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Starts with every bit set and is set to 1 by the constructor's invalidateAll. A value of 0
   * means no bind is pending. It is read and written only under the lock on this, because a
   * scheduled bind can run later than the call that asked for it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardBoardActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // findViewById searches the root and all of its descendants, so each field holds the first
    // view found with that id anywhere in the layout.
    this.appBarLayout = root.findViewById(R.id.app_bar_layout);
    this.ivBackground = root.findViewById(R.id.iv_background);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
    this.rv = root.findViewById(R.id.rv);
    this.progressBar = root.findViewById(R.id.progress_bar);
    // Clears the root's plain tag; setRootTag then stores this binding under the library's own
    // keyed tag, so a later lookup from the root view returns this object.
    root.setTag(null);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardBoardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardBoardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardBoardActivityBinding>inflateInternal(inflater, R.layout.workboard_board_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardBoardActivityBinding bind(@NonNull View view) {
    return (WorkboardBoardActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_board_activity);
  }
}
