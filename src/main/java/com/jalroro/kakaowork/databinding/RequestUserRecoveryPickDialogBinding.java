/*
 * Declares the data binding type for the request_user_recovery_pick_dialog layout. It exposes a
 * toolbar, a search view, two recycler lists, a count text, a confirm text and the binding of an
 * included empty view, plus a view model slot. The static methods inflate or bind through the
 * default component, which yields a concrete subclass, and that subclass supplies setViewModel.
 * The super call reserves three observable local fields.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryViewModel;
import com.jalroro.kakaowork.widget.SearchView;

public abstract class RequestUserRecoveryPickDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnConfirm;

  /**
   * A binding for an included layout rather than a View, so its views are reached through this
   * object's own fields.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvSelectedUser;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCount;

  /**
   * Starts null; this class never assigns it itself.
   */
  public RequestUserRecoveryViewModel mViewModel;

  public RequestUserRecoveryPickDialogBinding(Object _bindingComponent, View _root,
      AppCompatTextView btnConfirm, EmptyViewBinding emptyView,
      RecyclerView rv, RecyclerView rvSelectedUser, SearchView searchView, Toolbar toolbar,
      AppCompatTextView tvCount) {
    // 3 is the number of observable local fields the concrete subclass may track for change
    // callbacks.
    super(_bindingComponent, _root, 3);
    this.btnConfirm = btnConfirm;
    this.emptyView = emptyView;
    this.rv = rv;
    this.rvSelectedUser = rvSelectedUser;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
  }

  /**
   * Abstract so the concrete subclass decides how the view model is stored and when bindings
   * refresh.
   */
  public abstract void setViewModel(RequestUserRecoveryViewModel viewModel);

  @NonNull
  public static RequestUserRecoveryPickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RequestUserRecoveryPickDialogBinding>inflateInternal(inflater,
        R.layout.request_user_recovery_pick_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RequestUserRecoveryPickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RequestUserRecoveryPickDialogBinding>inflateInternal(inflater,
        R.layout.request_user_recovery_pick_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RequestUserRecoveryPickDialogBinding bind(@NonNull View view) {
    // The cast assumes the library's mapping returns a subclass of this type for this layout id.
    return (RequestUserRecoveryPickDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.request_user_recovery_pick_dialog);
  }
}
