/*
 * Binds the board header layout and exposes ten of its views: a title block with two texts, a join
 * block with a text and an arrow image, and a menu tab with three plain View fields named as
 * buttons. The constructor finds all of them under the root, records this binding on the root and
 * asks for a first bind. No expression or variable is bound, so a bind changes no view. It only
 * resets the dirty flag that hasPendingBindings reports.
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
 * The data binding of workboard_board_header.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardBoardHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final LinearLayout joinLayout;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final ImageView joinArrow;

  @NonNull
  public final LinearLayout menuTab;

  @NonNull
  public final View btnEvent;

  @NonNull
  public final View btnTask;

  @NonNull
  public final View btnImage;

  /**
   * All ones until the constructor's invalidateAll sets it to 1. executeBindings sets it to 0, and
   * any nonzero value counts as pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardBoardHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.titleLayout = root.findViewById(R.id.title_layout);
    this.tvTitle = root.findViewById(R.id.tv_title);
    this.tvSubtitle = root.findViewById(R.id.tv_subtitle);
    this.joinLayout = root.findViewById(R.id.join_layout);
    this.tvJoin = root.findViewById(R.id.tv_join);
    this.joinArrow = root.findViewById(R.id.join_arrow);
    this.menuTab = root.findViewById(R.id.menu_tab);
    this.btnEvent = root.findViewById(R.id.btn_event);
    this.btnTask = root.findViewById(R.id.btn_task);
    this.btnImage = root.findViewById(R.id.btn_image);
    // The root's plain tag is cleared and this binding is stored on the root, so the binding can
    // later be fetched from the root view.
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
    // No observable object is registered, so there is never a field change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static WorkboardBoardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardBoardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardBoardHeaderBinding>inflateInternal(inflater, R.layout.workboard_board_header, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardBoardHeaderBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout. The layout id tells the mapper to build this
    // class, and the cast narrows the base result.
    return (WorkboardBoardHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_board_header);
  }
}
