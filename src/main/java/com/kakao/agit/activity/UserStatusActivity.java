/*
 * Edits the user's status. A switch turns the status on or off, a dialog picks the status type, a
 * time picker sets when it ends, and the confirm menu item saves it. UserStatusViewModel holds the
 * state, and observeViewModel links its LiveData fields to the switch, the expiration button and
 * the submit item. onCreate obtains the view model before inflating the binding, so
 * binding.setViewModel receives an existing instance. Saving posts a form through the view model's
 * usersApi and closes the screen on success.
 */
package com.kakao.agit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.kakao.agit.application.Agit;
import com.kakao.agit.model.UserStatusType;
import com.kakao.agit.viewmodel.setting.UserStatusViewModel;
import com.jalroro.kakaowork.R;

import com.google.common.base.Strings;
import com.kakao.agit.ErrorReporter;
import com.kakao.agit.databinding.WorkboardUserStatusActivityBinding;

import android.app.TimePickerDialog;
import androidx.appcompat.app.AlertDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;

/**
 * 사용자 상태메시지 수정 화면
 */
public class UserStatusActivity extends BaseActivity {
  public static final int DEFAULT_FLAG;

  static {
    DEFAULT_FLAG = 0;
  }

  public MenuItem submitMenuItem;
  public UserStatusViewModel viewModel;
  public WorkboardUserStatusActivityBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getIntent();
    // Runs before binding is assigned. That is fine, because LiveData delivers to these observers
    // only once the activity is at least started, and by then onCreate has set binding.
    observeViewModel();

    LayoutInflater layoutInflater = getLayoutInflater();
    binding = DataBindingUtil.inflate(layoutInflater, R.layout.workboard_user_status_activity, null, false,
        DataBindingUtil.getDefaultComponent());
    setContentView(binding.getRoot());
    // Setting a lifecycle owner lets the layout's binding expressions follow the view model's
    // LiveData.
    binding.setLifecycleOwner(this);
    binding.setViewModel(viewModel);
    // onStatusSwitched returns early when the switch already matches the status. This way, checked
    // changes made by the statusText observer do not reopen the dialog.
    binding.statusSwitch.setOnCheckedChangeListener((button, checked) -> onStatusSwitched(checked));
    binding.expirationButton.setOnClickListener(v -> pickExpiration());
    setSupportActionBar(binding.toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.workboard_menu_confirm, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The item is only known after the menu is prepared. Until then the submitting observer sees
    // null and skips it.
    submitMenuItem = menu.findItem(R.id.action_submit);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_submit:
        if (viewModel != null) {
          // Marks the request as started before the call is built. The submitting observer registered
          // in observeViewModel receives this value.
          viewModel.submitting.postValue(Boolean.TRUE);
          String type = viewModel.statusType.getType();
          // The server receives whole seconds. For example, 1,700,000,000,000 ms is sent as
          // 1,700,000,000. Without an expiration, 0 is sent.
          long expiration = viewModel.hasExpiration() ? viewModel.expirationMillis / 1000L : 0L;

          FormBody.Builder form = new FormBody.Builder();
          // With no type, the form carries only the expiration.
          if (!Strings.isNullOrEmpty(type)) {
            form.add("text", type);
          }
          form.add("expiration", String.valueOf(expiration));

          // The callbacks below capture this local reference, so they all act on the view model
          // the request started with.
          final UserStatusViewModel model = viewModel;
          Disposable disposable = model.usersApi.setUserStatus(model.userId, form.build())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSuccess(result -> model.onStatusSaved())
              .doFinally(() -> model.submitting.setValue(Boolean.FALSE))
              .subscribe(result -> finish(), ErrorReporter::report);
          // Tied to the view model's disposables rather than the activity's.
          viewModel.disposables.add(disposable);
        }
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  public final void observeViewModel() {
    // The Android view model factory receives the application context. The provider returns the
    // same instance for this activity's store.
    viewModel = ViewModelProviders.of(this,
        new ViewModelProvider.AndroidViewModelFactory(Agit.getGlobalApplicationContext())
    ).get(UserStatusViewModel.class);

    // The view model then receives this activity's lifecycle events.
    getLifecycle().addObserver(viewModel);

    // The switch is on while a status is set; the expiration button tells the time it ends.
    viewModel.statusText.observe(this, text -> binding.statusSwitch.setChecked(!Strings.isNullOrEmpty(text)));
    viewModel.expiration.observe(this, millis -> binding.expirationButton.setContentDescription(
        millis != null && millis > 0L ? DateFormat.getDateTimeInstance().format(new Date(millis)) : null));
    // A null value counts as not busy, so the switch stays enabled.
    viewModel.inProgress.observe(this, busy -> binding.statusSwitch.setEnabled(!Boolean.TRUE.equals(busy)));
    // No second save while one is on its way.
    viewModel.submitting.observe(this, busy -> {
      if (submitMenuItem != null) {
        submitMenuItem.setEnabled(!Boolean.TRUE.equals(busy));
      }
    });
  }

  /** Off clears the status; on asks which status to show. */
  public final void onStatusSwitched(boolean checked) {
    // For example, when the status type is already NONE and the switch reports false, nothing is
    // done.
    if (checked == (viewModel.statusType != UserStatusType.NONE)) {
      return;
    }
    if (!checked) {
      viewModel.setStatusType(UserStatusType.NONE);
      viewModel.setExpirationMillis(0L);
      return;
    }
    // Every constant after the first one is offered. The labels are built in the same order, so
    // the dialog's which index selects directly from types.
    final UserStatusType[] types = Arrays.copyOfRange(UserStatusType.values(), 1, UserStatusType.values().length);
    String[] labels = new String[types.length];
    for (int i = 0; i < types.length; i++) {
      labels[i] = getString(types[i].stringRes);
    }
    new AlertDialog.Builder(this)
        .setItems(labels, (dialog, which) -> viewModel.setStatusType(types[which]))
        .setOnCancelListener(dialog -> binding.statusSwitch.setChecked(false))
        .show();
  }

  /** The status ends at the picked time: today's, or tomorrow's once today's has passed. */
  public final void pickExpiration() {
    // The reference time is taken when the picker opens, not when a time is chosen.
    final Calendar now = Calendar.getInstance();
    new TimePickerDialog(this, (picker, hour, minute) -> {
      Calendar end = (Calendar) now.clone();
      end.set(Calendar.HOUR_OF_DAY, hour);
      end.set(Calendar.MINUTE, minute);
      end.set(Calendar.SECOND, 0);
      // Milliseconds are not cleared. Opened at 14:30:20, picking 14:30 gives 14:30:00 today,
      // which is not after now, so it becomes tomorrow; picking 14:31 stays today.
      if (!end.after(now)) {
        end.add(Calendar.DAY_OF_MONTH, 1);
      }
      viewModel.setExpirationMillis(end.getTimeInMillis());
    }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
  }
}
