/*
 * Binds the board details layout and exposes eight of its views: a toolbar, an icon, several text
 * views, an expandable HTML text view and two plain View fields named as buttons. The constructor
 * finds every view once, records this binding on the root and calls invalidateAll to request a
 * first bind. The layout binds no expression, so executeBindings only clears the dirty flag. No
 * variable or observable field ever changes the views.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.kakao.widget.html.ExpandableHtmlTextView;

/**
 * The data binding of workboard_board_details_activity.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardBoardDetailsActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final ExpandableHtmlTextView labelGroupDesc;

  @NonNull
  public final TextView txtPeople;

  /**
   * Typed as plain View, so only View methods such as click listeners or visibility are available
   * without a cast.
   */
  @NonNull
  public final View btnMembers;

  @NonNull
  public final View btnSetting;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardBoardDetailsActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes 0 as the number of observed local fields, matching onFieldChange, which has nothing
    // to watch.
    super(bindingComponent, root, 0);
    this.toolBar = root.findViewById(R.id.tool_bar);
    this.ivIcon = root.findViewById(R.id.iv_icon);
    this.txtTitle = root.findViewById(R.id.txt_title);
    this.txtType = root.findViewById(R.id.txt_type);
    this.labelGroupDesc = root.findViewById(R.id.label_group_desc);
    this.txtPeople = root.findViewById(R.id.txt_people);
    this.btnMembers = root.findViewById(R.id.btn_members);
    this.btnSetting = root.findViewById(R.id.btn_setting);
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
    // True means invalidateAll has run since the last executeBindings. After construction it stays
    // true until the scheduled bind clears the flag.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Returns false for every id, telling the caller that this binding takes no variable.
   */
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
  public static WorkboardBoardDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardBoardDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The type argument lets inflateInternal return this class without a cast; the layout id
    // decides which binding the mapper builds.
    return ViewDataBinding.<WorkboardBoardDetailsActivityBinding>inflateInternal(inflater, R.layout.workboard_board_details_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardBoardDetailsActivityBinding bind(@NonNull View view) {
    return (WorkboardBoardDetailsActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_board_details_activity);
  }
}
