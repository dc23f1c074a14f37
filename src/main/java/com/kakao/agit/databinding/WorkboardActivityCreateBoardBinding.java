/*
 * Holds the views of the board-creation form: the constructor looks up the toolbar, back button,
 * icon, name button and field, name error text, domain field, group type and invite permission
 * texts once and keeps them in final fields. Screens read and fill these views directly; the
 * binding itself writes nothing to them, and its only state is the dirty flag that executeBindings
 * resets.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

/**
 * The data binding of workboard_activity_create_board.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardActivityCreateBoardBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View backButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View nameButton;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView nameErrorView;

  @NonNull
  public final EditText domainEdit;

  @NonNull
  public final TextView groupTypeText;

  @NonNull
  public final TextView invitePermissionText;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardActivityCreateBoardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.backButton = root.findViewById(R.id.back_button);
    this.iconView = root.findViewById(R.id.icon_view);
    this.nameButton = root.findViewById(R.id.name_button);
    this.nameEdit = root.findViewById(R.id.name_edit);
    this.nameErrorView = root.findViewById(R.id.name_error_view);
    this.domainEdit = root.findViewById(R.id.domain_edit);
    this.groupTypeText = root.findViewById(R.id.group_type_text);
    this.invitePermissionText = root.findViewById(R.id.invite_permission_text);
    root.setTag(null);
    setRootTag(root);
    // Starting with invalidateAll schedules a first pass, after which executeBindings has cleared
    // the flag and the binding reports no pending work.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flag reads and writes hold this binding's lock, so a reset from executeBindings and a check
    // from hasPendingBindings never see a half-done update of the long.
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

  /**
   * Returns false for every id, which the base class reads as the variable not being taken.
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
  public static WorkboardActivityCreateBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and attachToRoot false, so the caller
    // must place the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardActivityCreateBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent, when given, supplies layout parameters; with attachToRoot true the root is also
    // added to it.
    return ViewDataBinding.<WorkboardActivityCreateBoardBinding>inflateInternal(inflater, R.layout.workboard_activity_create_board, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardActivityCreateBoardBinding bind(@NonNull View view) {
    return (WorkboardActivityCreateBoardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_activity_create_board);
  }
}
