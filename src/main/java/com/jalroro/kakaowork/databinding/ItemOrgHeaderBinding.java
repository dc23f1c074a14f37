/*
 * Abstract data binding for the item_org_header layout, exposing the header_area LinearLayout and
 * the settings_button ImageButton as final fields and holding an OrgHeaderViewModel. The subclass
 * supplies both views to the constructor, taken from the array the library maps. inflate goes
 * through the library with the default component, and bind wraps an existing view of that layout.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgHeaderViewModel;

public abstract class ItemOrgHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerArea;

  @NonNull
  public final ImageButton settingsButton;

  @Bindable
  protected OrgHeaderViewModel mViewModel;

  /**
   * Both views are expected non-null; the subclass takes them from slots 1 and 2 of its mapped
   * array.
   */
  protected ItemOrgHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerArea, ImageButton settingsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerArea = headerArea;
    this.settingsButton = settingsButton;
  }

  public abstract void setViewModel(@Nullable OrgHeaderViewModel viewModel);

  @Nullable
  public OrgHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemOrgHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrgHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemOrgHeaderBinding>inflateInternal(inflater,
        R.layout.item_org_header, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ItemOrgHeaderBinding bind(@NonNull View view) {
    return (ItemOrgHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_org_header);
  }
}
