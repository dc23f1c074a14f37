package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalroro.kakaowork.widget.SearchView;

public final class ConversationFilterPickerActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * btnConfirm is a TextView, not a Button, so its type gives it no Button styling or behavior.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RecyclerView rvConvo;

  @NonNull
  public final RecyclerView rvSelectedItem;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * rvConvo and rvSelectedItem are both RecyclerView, and btnConfirm, tvCount and tvTitle are all
   * TextView. Swaps among these compile, so match arguments by name.
   */
  public ConversationFilterPickerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnConfirm, @NonNull RecyclerView rvConvo,
      @NonNull RecyclerView rvSelectedItem, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar, @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnConfirm = btnConfirm;
    this.rvConvo = rvConvo;
    this.rvSelectedItem = rvSelectedItem;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }
}
