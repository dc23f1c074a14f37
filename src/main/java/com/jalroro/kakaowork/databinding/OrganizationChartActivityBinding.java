package com.jalroro.kakaowork.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.breadcrumbs.BreadcrumbsView;

/**
 * Holder for the organization chart screen: breadcrumbs, a space selector, a container, the
 * department list and the toolbar. Values are stored as passed, and nothing is looked up or
 * checked here.
 */
public final class OrganizationChartActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BreadcrumbsView breadcrumbsView;

  @NonNull
  public final LinearLayout buttonSpaceSelect;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView rvMyDepartment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSpaceActionMenu;

  public OrganizationChartActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BreadcrumbsView breadcrumbsView, @NonNull LinearLayout buttonSpaceSelect,
      @NonNull FrameLayout container, @NonNull RecyclerView rvMyDepartment,
      @NonNull Toolbar toolbar, @NonNull TextView tvSpaceActionMenu) {
    this.rootView = rootView;
    this.breadcrumbsView = breadcrumbsView;
    this.buttonSpaceSelect = buttonSpaceSelect;
    this.container = container;
    this.rvMyDepartment = rvMyDepartment;
    this.toolbar = toolbar;
    this.tvSpaceActionMenu = tvSpaceActionMenu;
  }
}
