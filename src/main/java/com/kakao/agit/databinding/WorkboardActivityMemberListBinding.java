/*
 * Holds the views of the member-list screen: the constructor looks up the toolbar with its title,
 * a second title, the member count, the search bar, the member list and the invite button once and
 * keeps them in final fields. The search bar comes from a nested binding; the rest are plain views
 * that screens fill themselves, as this binding writes nothing and tracks only a dirty flag.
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

/**
 * The data binding of workboard_activity_member_list.xml, with the views the workboard's screens read.
 * The mapper (com.kakao.agit.DataBinderMapperImpl) builds it from the inflated root: the base
 * binding and its Impl in one. The layout binds no expression, so binding only clears the
 * dirty flag.
 */
public class WorkboardActivityMemberListBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView planetTitle;

  @NonNull
  public final TextView membersCountView;

  @NonNull
  public final WorkboardSearchBarBinding searchBar;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final View inviteButton;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public WorkboardActivityMemberListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 declares no observable fields to watch, matching onFieldChange, which handles none.
    super(bindingComponent, root, 0);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.toolbarTitle = root.findViewById(R.id.toolbar_title);
    this.planetTitle = root.findViewById(R.id.planet_title);
    this.membersCountView = root.findViewById(R.id.members_count_view);
    // The search bar's views come from its own binding's static bind and are reached as searchBar.
    this.searchBar = WorkboardSearchBarBinding.bind(root.findViewById(R.id.search_bar));
    this.memberList = root.findViewById(R.id.member_list);
    // inviteButton is kept as a plain View, so only View methods such as click listeners apply
    // without a cast.
    this.inviteButton = root.findViewById(R.id.invite_button);
    root.setTag(null);
    setRootTag(root);
    // Leaves one dirty bit set and a rebind scheduled; until that pass runs, hasPendingBindings
    // reports true.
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

  /**
   * Every id is turned down with false, so no variable of this layout can be set by id.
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
  public static WorkboardActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkboardActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<WorkboardActivityMemberListBinding>inflateInternal(inflater, R.layout.workboard_activity_member_list, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkboardActivityMemberListBinding bind(@NonNull View view) {
    return (WorkboardActivityMemberListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.workboard_activity_member_list);
  }
}
