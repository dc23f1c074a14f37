/*
 * Holds the views of the board-list screen: the constructor looks up the toolbar, the search row,
 * the swipe container and the list once, keeps them in final fields and marks the binding dirty.
 * With no variables or observables, a rebind only resets mDirtyFlags, so hasPendingBindings is
 * true from construction until the first executeBindings, and again only after invalidateAll.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalroro.kakaowork.R;

/**
 * The data binding of workboard_activity_board_list.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardActivityBoardListBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final WorkboardListItemSearchBinding workboardListItemSearch;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final RecyclerView rv;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardActivityBoardListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base binding there are no local observable fields, so nothing is ever
    // registered for onFieldChange to handle.
    super(bindingComponent, root, 0);
    this.toolBar = root.findViewById(R.id.tool_bar);
    // The search row gets a nested binding built through its constructor with the same
    // bindingComponent, so screens reach its views through workboardListItemSearch.
    this.workboardListItemSearch = new WorkboardListItemSearchBinding(bindingComponent, root.findViewById(R.id.workboard_list_item_search));
    this.swipe = root.findViewById(R.id.swipe);
    this.rv = root.findViewById(R.id.rv);
    // Drops the plain tag the inflated root carries, then setRootTag stores this binding on the
    // root so a later bind on the same view finds this instance.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit stands for the whole layout: with no variables there is nothing else to track, and
      // any nonzero value reads as pending.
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
  public static WorkboardActivityBoardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardActivityBoardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardActivityBoardListBinding>inflateInternal(inflater, R.layout.workboard_activity_board_list, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardActivityBoardListBinding bind(@NonNull View view) {
    return (WorkboardActivityBoardListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_activity_board_list);
  }
}
