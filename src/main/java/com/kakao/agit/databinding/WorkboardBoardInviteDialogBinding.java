/*
 * Holds direct references to the board-invite dialog's title, its radio group with two radio
 * buttons, and two description texts, and runs the data-binding lifecycle with a single dirty bit.
 * Callers get an instance through inflate or bind. The constructor looks up each view once, tags
 * the root, and marks the binding dirty so the framework schedules a first pass. Because
 * executeBindings only clears the flag, a pass writes nothing to the views, and hasPendingBindings
 * stays false after the first pass until invalidateAll is called again.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

/**
 * The data binding of workboard_board_invite_dialog.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardBoardInviteDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final TextView firstDescText;

  @NonNull
  public final TextView secondDescText;

  /**
   * Starts with every bit set so the binding reports pending work even before the constructor's
   * invalidateAll narrows it to the single bit 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardBoardInviteDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base class this layout observes no fields, which matches onFieldChange never
    // asking for a rebind.
    super(bindingComponent, root, 0);
    this.titleText = root.findViewById(R.id.title_text);
    this.radioGroup = root.findViewById(R.id.radio_group);
    this.radioFirst = root.findViewById(R.id.radio_first);
    this.radioSecond = root.findViewById(R.id.radio_second);
    this.firstDescText = root.findViewById(R.id.first_desc_text);
    this.secondDescText = root.findViewById(R.id.second_desc_text);
    // Clears the layout tag the data-binding inflater leaves on the root, so that setRootTag can
    // then store this binding on the view and the view can later be mapped back to it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Only one bit exists, so setting 0x1 replaces the all-ones start value; requestRebind then
    // schedules executeBindings instead of running it here.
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
  public static WorkboardBoardInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardBoardInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardBoardInviteDialogBinding>inflateInternal(inflater, R.layout.workboard_board_invite_dialog, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardBoardInviteDialogBinding bind(@NonNull View view) {
    return (WorkboardBoardInviteDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_board_invite_dialog);
  }
}
