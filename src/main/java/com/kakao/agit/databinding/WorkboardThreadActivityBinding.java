/*
 * Wraps an inflated thread screen so callers reach its toolbar, title texts, progress bar, message
 * list, message editor and attach and send controls through final fields, without repeated
 * lookups. The constructor resolves every field once, wraps the attachment area in its own
 * binding, tags the root and marks itself dirty. requestRebind then leads to executeBindings,
 * which only resets the flag that hasPendingBindings reads.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroro.kakaowork.R;
import com.kakao.widget.AgitEditText;
import com.kakao.widget.KeyboardDetectorLayout;

/**
 * The data binding of workboard_thread_activity.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardThreadActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleLayout1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final KeyboardDetectorLayout messageList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topBlurView;

  @NonNull
  public final View bottomBlurView;

  @NonNull
  public final View scrollUpBtn;

  @NonNull
  public final AgitEditText editMessage;

  @NonNull
  public final View attachButton;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final View fileAttachButton;

  @NonNull
  public final View placeAttachButton;

  @NonNull
  public final Button sendButton;

  /**
   * This is a nested binding, not a plain view. It keeps its own dirty state, and executeBindings
   * here never calls into it.
   */
  @NonNull
  public final WorkboardAttachmentContainerBinding attachmentView;

  /**
   * Starts with all bits set, and the constructor's invalidateAll narrows it to 0x1. Any non-zero
   * value means a bind is still owed.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardThreadActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base class that this binding observes no fields, which is why onFieldChange
    // has nothing to handle.
    super(bindingComponent, root, 0);
    // Each lookup searches the tree under root once, here only. The fields are final, so a view
    // replaced later under the same id is not picked up.
    this.toolbar = root.findViewById(R.id.toolbar);
    this.titleLayout1 = root.findViewById(R.id.title_layout1);
    this.title2 = root.findViewById(R.id.title2);
    this.subtitle2 = root.findViewById(R.id.subtitle2);
    this.progressBar = root.findViewById(R.id.progress_bar);
    this.messageList = root.findViewById(R.id.message_list);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.topBlurView = root.findViewById(R.id.top_blur_view);
    this.bottomBlurView = root.findViewById(R.id.bottom_blur_view);
    this.scrollUpBtn = root.findViewById(R.id.scroll_up_btn);
    this.editMessage = root.findViewById(R.id.edit_message);
    this.attachButton = root.findViewById(R.id.attach_button);
    this.tvAttachment = root.findViewById(R.id.tv_attachment);
    this.fileAttachButton = root.findViewById(R.id.file_attach_button);
    this.placeAttachButton = root.findViewById(R.id.place_attach_button);
    this.sendButton = root.findViewById(R.id.send_button);
    // Built with the same component as this binding, over the view found under attachment_view.
    this.attachmentView = new WorkboardAttachmentContainerBinding(bindingComponent, root.findViewById(R.id.attachment_view));
    // The plain tag is cleared before setRootTag stores this binding on the root, where
    // DataBindingUtil.getBinding looks for it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock orders this write with the read in hasPendingBindings and the reset in
    // executeBindings. requestRebind runs only after the lock is released.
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
    // Nothing is observed, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With no expressions, clearing the flag is the whole bind. After this, hasPendingBindings
      // returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardThreadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardThreadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardThreadActivityBinding>inflateInternal(inflater, R.layout.workboard_thread_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardThreadActivityBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from workboard_thread_activity.
    return (WorkboardThreadActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_thread_activity);
  }
}
