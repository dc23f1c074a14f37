/*
 * View binding for the organization_chart_activity screen, rooted in a CoordinatorLayout. It holds
 * a custom BreadcrumbsView, a space selection button, a FrameLayout container, a RecyclerView, a
 * toolbar and an action menu text. bind looks up all six children in a fixed order and stops at
 * the first missing one with a NullPointerException that names its id. inflate builds the view
 * tree and passes it to bind.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.breadcrumbs.BreadcrumbsView;

public final class OrganizationChartActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Custom breadcrumb widget from the app's widget package, held by its own type.
   */
  @NonNull
  public final BreadcrumbsView breadcrumbsView;

  @NonNull
  public final LinearLayout buttonSpaceSelect;

  /**
   * Plain FrameLayout; the code here puts nothing in it.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * RecyclerView found by R.id.rv_my_department; this binding sets no adapter or layout manager on
   * it.
   */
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationChartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganizationChartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.organization_chart_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationChartActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go breadcrumbs, space button, container, list, toolbar, then action menu; when
      // several are missing, the earliest one in this order is reported.
      id = R.id.breadcrumbs_view;
      BreadcrumbsView breadcrumbsView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsView == null) {
        break missingId;
      }

      id = R.id.button_space_select;
      // No explicit cast; the generic lookup's result is assigned as LinearLayout, so a view of
      // another type under this id fails when assigned.
      LinearLayout buttonSpaceSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpaceSelect == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rv_my_department;
      RecyclerView rvMyDepartment = ViewBindings.findChildViewById(rootView, id);
      if (rvMyDepartment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_space_action_menu;
      TextView tvSpaceActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceActionMenu == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, otherwise this cast throws ClassCastException.
      return new OrganizationChartActivityBinding((CoordinatorLayout) rootView, breadcrumbsView,
          buttonSpaceSelect, container, rvMyDepartment, toolbar, tvSpaceActionMenu);
    }
    // For example, if only tv_space_action_menu is absent, every earlier lookup succeeds and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
