/*
 * Caches the views of one group item layout: the group image, txtName, the private icon, the
 * layoutMultiAgit container, txtNew and txtDescription, each fetched by id once in the
 * constructor. The layout binds no expression and observes no field, so invalidateAll,
 * executeBindings and hasPendingBindings only set, clear and test a single dirty bit under the
 * instance lock. Instances come from inflate, or from bind on a view already inflated from this
 * layout.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

/**
 * The data binding of workboard_group_item_view.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardGroupItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final ImageView imgPrivateIcon;

  /**
   * Typed as LinearLayout, so callers can add or remove its children without a cast.
   */
  @NonNull
  public final LinearLayout layoutMultiAgit;

  @NonNull
  public final TextView txtNew;

  @NonNull
  public final TextView txtDescription;

  /**
   * Nonzero means a binding pass is pending: all ones at field init, then 0x1 once the constructor
   * calls invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardGroupItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.ivGroup = root.findViewById(R.id.iv_group);
    this.txtName = root.findViewById(R.id.txt_name);
    this.imgPrivateIcon = root.findViewById(R.id.img_private_icon);
    this.layoutMultiAgit = root.findViewById(R.id.layout_multi_agit);
    this.txtNew = root.findViewById(R.id.txt_new);
    this.txtDescription = root.findViewById(R.id.txt_description);
    // Clears the root's plain tag before setRootTag records this binding on it.
    root.setTag(null);
    setRootTag(root);
    // Leaves the binding pending, so the first scheduled pass runs and resets the flags to zero.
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
      // Read under the same lock that invalidateAll and executeBindings write under.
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
    // No observed field exists whose change could dirty this binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardGroupItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardGroupItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes this layout's id and the default component from DataBindingUtil, which may be null.
    return ViewDataBinding.<WorkboardGroupItemViewBinding>inflateInternal(inflater, R.layout.workboard_group_item_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardGroupItemViewBinding bind(@NonNull View view) {
    // The cast relies on the library mapping this layout id to this binding class.
    return (WorkboardGroupItemViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_group_item_view);
  }
}
