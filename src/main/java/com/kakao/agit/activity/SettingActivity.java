/*
 * Shows the global settings list from a SettingViewModel and refreshes it when a setting changes,
 * on resume, and after a launched setting screen returns. onActivityResult routes by request code.
 * Code 1000 sets the pass lock item from whether the result was OK, while 1001 and 1002 set the
 * preference item from a "setting_done" extra and otherwise invert it.
 */
package com.kakao.agit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroro.kakaowork.R;

import com.kakao.agit.adapter.BaseSettingAdapter;
import com.kakao.agit.adapter.SettingAdapter;
import com.kakao.agit.listener.OnSettingChangedListener;
import com.kakao.agit.util.DialogUtils;
import com.kakao.agit.util.NotificationUtils;
import com.kakao.agit.viewmodel.setting.SettingViewModel;

public class SettingActivity extends BaseActivity implements OnSettingChangedListener {
	public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
	public AlertDialog dialog;

    public BaseSettingAdapter adapter;
    public SettingViewModel viewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workboard_simple_recylcer_view);
		setSupportActionBar(findViewById(R.id.toolbar));

		this.viewModel = createViewModel(SettingViewModel.class, new SettingViewModelArgs(this));
		setTitle(viewModel.getApplication().getString(R.string.workboard_setting_label_global_setting));
        if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		recyclerView = findViewById(R.id.rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(this) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		});
		// Up to 50 off-screen item views are kept bound, so scrolling back does not rebind them.
		recyclerView.setItemViewCacheSize(50);
		adapter = new SettingAdapter(this, viewModel);
		recyclerView.setAdapter((SettingAdapter) adapter);
	}
	
	@Override
	public void reloadSettings() {
		viewModel.refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The system notification state is read again on every resume before the refresh, so a
		// change made in system settings shows up on return.
		viewModel.notificationItem.systemEnabled = NotificationUtils.isEnabled(this);
		viewModel.refresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000) {
			// Any result other than RESULT_OK, including a cancel, unchecks the pass lock item.
			viewModel.passLockItem.setChecked(resultCode == RESULT_OK);
			viewModel.refresh();
		} else if (requestCode == 1001) {
			if (data != null && data.hasExtra("setting_done")) {
				viewModel.preferenceItem.setChecked(data.getBooleanExtra("setting_done", false));
                DialogUtils.showToastRes(R.string.workboard_toast_msg_applied, Toast.LENGTH_SHORT);
				reloadSettings();
			} else {
                // Without the extra, the item's current checked state is inverted.
                viewModel.preferenceItem.setChecked(!viewModel.preferenceItem.checked);
			}
		} else if (requestCode == 1002) {
			// Unlike 1001, this branch also requires RESULT_OK; any other result, or a missing
			// extra, inverts the item.
			if (resultCode == RESULT_OK && data != null && data.hasExtra("setting_done")) {
				viewModel.preferenceItem.setChecked(data.getBooleanExtra("setting_done", false));
                DialogUtils.showToastRes(R.string.workboard_toast_msg_applied, Toast.LENGTH_SHORT);
				reloadSettings();
			} else {
                viewModel.preferenceItem.setChecked(!viewModel.preferenceItem.checked);
			}
		}
	}
}
