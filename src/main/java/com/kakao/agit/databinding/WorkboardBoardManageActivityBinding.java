/*
 * Gives the board-management screen typed handles to its toolbar, image picker, name, description,
 * history, type, invite and activation rows, and to the text views that show their current values.
 * The constructor finds all of them once by id. It follows the same data-binding lifecycle as the
 * other layout bindings here: one dirty bit, set by invalidateAll, cleared by executeBindings and
 * read by hasPendingBindings. No expression or variable is bound, so screens must write the texts
 * themselves through these fields, and a rebind never overwrites what they wrote.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

/**
 * The data binding of workboard_board_manage_activity.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardBoardManageActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout groupDetailView;

  @NonNull
  public final ImageView btnImagePicker;

  @NonNull
  public final LinearLayout btnGroupName;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final TextView masterNameText;

  @NonNull
  public final LinearLayout memberOnlyView;

  @NonNull
  public final LinearLayout btnGroupDesc;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View btnGroupHistory;

  @NonNull
  public final LinearLayout groupTypeRow;

  @NonNull
  public final LinearLayout btnGroupType;

  @NonNull
  public final TextView groupTypeText;

  @NonNull
  public final LinearLayout inviteRow;

  @NonNull
  public final TextView inviteText;

  @NonNull
  public final LinearLayout activatedRow;

  @NonNull
  public final LinearLayout btnGroupActivated;

  @NonNull
  public final TextView activatedLabel;

  /**
   * All bits start set; the constructor's invalidateAll lowers this to 0x1, and the first
   * executeBindings takes it to 0, after which hasPendingBindings returns false.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardBoardManageActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passing 0 as the observable-field count means no field listener is registered, consistent
    // with onFieldChange returning false.
    super(bindingComponent, root, 0);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.groupDetailView = root.findViewById(R.id.group_detail_view);
    this.btnImagePicker = root.findViewById(R.id.btnImagePicker);
    this.btnGroupName = root.findViewById(R.id.btnGroupName);
    this.groupNameText = root.findViewById(R.id.group_name_text);
    this.masterNameText = root.findViewById(R.id.master_name_text);
    this.memberOnlyView = root.findViewById(R.id.member_only_view);
    this.btnGroupDesc = root.findViewById(R.id.btnGroupDesc);
    this.descriptionText = root.findViewById(R.id.description_text);
    // btnGroupHistory is typed as a plain View, so callers can set listeners and visibility on it
    // but get no layout-specific methods.
    this.btnGroupHistory = root.findViewById(R.id.btnGroupHistory);
    this.groupTypeRow = root.findViewById(R.id.group_type_row);
    this.btnGroupType = root.findViewById(R.id.btnGroupType);
    this.groupTypeText = root.findViewById(R.id.group_type_text);
    this.inviteRow = root.findViewById(R.id.invite_row);
    this.inviteText = root.findViewById(R.id.invite_text);
    this.activatedRow = root.findViewById(R.id.activated_row);
    this.btnGroupActivated = root.findViewById(R.id.btn_group_activated);
    this.activatedLabel = root.findViewById(R.id.activated_label);
    // The root's layout tag is cleared first and then replaced by setRootTag, which lets the view
    // be mapped back to this binding object.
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
    // Returning false means no observed-field change ever schedules a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardBoardManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false yields an unattached view whose layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardBoardManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardBoardManageActivityBinding>inflateInternal(inflater, R.layout.workboard_board_manage_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardBoardManageActivityBinding bind(@NonNull View view) {
    return (WorkboardBoardManageActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_board_manage_activity);
  }
}
