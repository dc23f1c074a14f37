/*
 * Caches the group event screen's toolbar, month label, calendar, empty text, list and write
 * button, each looked up once by id in the constructor. Nothing in the layout is bound, so the
 * dirty-flag cycle is minimal: invalidateAll sets bit 0x1 and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether any bit remains. New instances come from
 * inflate, or from bind on a root already inflated from this layout.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroro.kakaowork.R;
import com.kakao.widget.calendar.FlexibleCalendarView;

/**
 * The data binding of workboard_group_event_activity.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardGroupEventActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final FlexibleCalendarView calendarView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView rv;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View fabWrite;

  /**
   * Any nonzero value means a binding pass is pending; the constructor's invalidateAll narrows
   * this all-ones start to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardGroupEventActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 declares no observed local fields, which is why onFieldChange has nothing to track.
    super(bindingComponent, root, 0);
    // findViewById yields null for an id missing from the inflated layout, despite the @NonNull
    // marks on these fields.
    this.toolbar = root.findViewById(R.id.toolbar);
    this.tvMonth = root.findViewById(R.id.tv_month);
    this.calendarView = root.findViewById(R.id.calendar_view);
    this.tvEmpty = root.findViewById(R.id.tv_empty);
    this.rv = root.findViewById(R.id.rv);
    this.fabWrite = root.findViewById(R.id.fab_write);
    // The plain tag is cleared, and setRootTag then stores this binding on the root view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Called outside the lock; the base class schedules executeBindings for later instead of
    // binding here.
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
      // With no expressions to evaluate, a pass only clears the flags, so hasPendingBindings turns
      // false afterwards.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardGroupEventActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardGroupEventActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardGroupEventActivityBinding>inflateInternal(inflater, R.layout.workboard_group_event_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardGroupEventActivityBinding bind(@NonNull View view) {
    return (WorkboardGroupEventActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_group_event_activity);
  }
}
