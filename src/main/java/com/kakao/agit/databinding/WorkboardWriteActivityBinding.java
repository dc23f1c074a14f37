/*
 * Gives direct references to the views of workboard_write_activity.xml, so callers skip repeated
 * lookups. The constructor resolves each id once under the inflated root and wraps the attachment
 * container in its own nested binding. The static inflate and bind methods build instances through
 * the data binding library, which then drives invalidateAll, hasPendingBindings and
 * executeBindings through one dirty flag; since nothing is bound, a rebind only clears that flag.
 */
package com.kakao.agit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroro.kakaowork.R;
import com.kakao.widget.KeyboardDetectorLayout;

/**
 * The data binding of workboard_write_activity.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardWriteActivityBinding extends ViewDataBinding {
  @NonNull
  public final KeyboardDetectorLayout keyboardDetectorLayout;

  @NonNull
  public final View backButton;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView attachButton;

  @NonNull
  public final FrameLayout templateButton;

  @NonNull
  public final ImageView templateIv;

  @NonNull
  public final ImageView templateCheckIv;

  @NonNull
  public final FrameLayout taskButton;

  @NonNull
  public final ImageView taskIv;

  @NonNull
  public final ImageView taskCheckIv;

  @NonNull
  public final FrameLayout eventButton;

  @NonNull
  public final ImageView eventIv;

  @NonNull
  public final ImageView eventCheckIv;

  @NonNull
  public final FrameLayout pollButton;

  @NonNull
  public final ImageView pollIv;

  @NonNull
  public final ImageView pollCheckIv;

  @NonNull
  public final View keyboardButton;

  @NonNull
  public final WorkboardAttachmentContainerBinding attachmentView;

  /**
   * Starts with every bit set, but the constructor's invalidateAll narrows it to the single bit
   * this layout uses.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardWriteActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The zero tells the base class there are no observable local fields, which is why
    // onFieldChange never has anything to track.
    super(bindingComponent, root, 0);
    this.keyboardDetectorLayout = root.findViewById(R.id.keyboard_detector_layout);
    this.backButton = root.findViewById(R.id.back_button);
    this.rv = root.findViewById(R.id.rv);
    this.attachButton = root.findViewById(R.id.attach_button);
    this.templateButton = root.findViewById(R.id.template_button);
    this.templateIv = root.findViewById(R.id.template_iv);
    this.templateCheckIv = root.findViewById(R.id.template_check_iv);
    this.taskButton = root.findViewById(R.id.task_button);
    this.taskIv = root.findViewById(R.id.task_iv);
    this.taskCheckIv = root.findViewById(R.id.task_check_iv);
    this.eventButton = root.findViewById(R.id.event_button);
    this.eventIv = root.findViewById(R.id.event_iv);
    this.eventCheckIv = root.findViewById(R.id.event_check_iv);
    this.pollButton = root.findViewById(R.id.poll_button);
    this.pollIv = root.findViewById(R.id.poll_iv);
    this.pollCheckIv = root.findViewById(R.id.poll_check_iv);
    this.keyboardButton = root.findViewById(R.id.keyboard_button);
    // The nested binding is built from the included view found under this root and shares this
    // binding's component.
    this.attachmentView = new WorkboardAttachmentContainerBinding(bindingComponent, root.findViewById(R.id.attachment_view));
    // Clearing the tag left by inflation before setRootTag lets the root's tag point at this
    // binding, so a later bind on the same view can find it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Marks the one flag as pending; requestRebind then schedules executeBindings, which clears
      // it again.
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
    // No observables are registered, so any change callback is reported as not handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With no expressions to evaluate, clearing the flag is the whole rebind, and
      // hasPendingBindings turns false after it.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardWriteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardWriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardWriteActivityBinding>inflateInternal(inflater, R.layout.workboard_write_activity, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardWriteActivityBinding bind(@NonNull View view) {
    // The view must be the root of this layout, or the cast fails.
    return (WorkboardWriteActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_write_activity);
  }
}
