package com.kakao.agit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.kakao.agit.application.Agit;
import com.kakao.agit.retrofit.api.UsersApi;
import com.kakao.agit.viewmodel.setting.UserStatusViewModel;
import com.jalroro.kakaowork.R;

import com.google.common.base.Strings;
import app.module.board.ErrorReporter;
import app.module.board.activity.BaseActivity;
import app.module.board.activity.ExpirationClickListener;
import app.module.board.activity.ExpirationObserver;
import app.module.board.activity.ProgressObserver;
import app.module.board.activity.StatusObserver;
import app.module.board.activity.StatusSwitchListener;
import app.module.board.activity.SubmitObserver;
import com.kakao.agit.databinding.WorkboardUserStatusActivityBinding;
import app.module.board.viewmodel.setting.StatusErrorAction;
import app.module.board.viewmodel.setting.StatusSavingFunction;
import app.module.board.viewmodel.setting.ViewModelObserver;

import io.reactivex.disposables.c_2;

import java.util.ArrayList;

import p.a0;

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
    // Must run before the binding is built, so that viewModel is non-null when passed to
    // setViewModel below.
    observeViewModel();

    LayoutInflater layoutInflater = getLayoutInflater();
    binding = DataBindingUtil.inflate(layoutInflater, R.layout.workboard_user_status_activity, null, false,
        DataBindingUtil.getDefaultComponent());
    setContentView(binding.getRoot());
    // Needed so LiveData-backed expressions in the layout update while this activity is active.
    binding.setLifecycleOwner(this);
    binding.setViewModel(viewModel);
    binding.statusSwitch.setOnCheckedChangeListener(new StatusSwitchListener(this));
    binding.expirationButton.setOnClickListener(new ExpirationClickListener(this));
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
    // Captured only when the menu is prepared, so it stays null until the options menu is first
    // shown.
    submitMenuItem = menu.findItem(R.id.action_submit);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_submit:
        if (viewModel != null) {
          // Marks the request as started before the call is built. The SubmitObserver registered
          // in observeViewModel receives this value.
          viewModel.submitting.postValue(Boolean.TRUE);
          UsersApi usersApi = viewModel.usersApi;
          long userId = viewModel.userId;
          String type = viewModel.statusType.getType();
          // The server takes seconds. For example, expirationMillis 90500 becomes 90. 0 is sent
          // when the status has no expiration.
          long expiration = viewModel.hasExpiration() ? viewModel.expirationMillis / 1000L : 0L;

          // form-encoded field names and values
          ArrayList<String> names = new ArrayList<>();
          ArrayList<String> values = new ArrayList<>();
          // The "text" field is left out when the status type is null or empty. "expiration" is
          // always sent.
          if (!Strings.isNullOrEmpty(type)) {
            a0.b_2 textCompanion = a0.l_3;
            // Names and values are encoded with identical arguments, so both sides of the form use
            // the same rules.
            names.add(a0.b_2.a(textCompanion, "text", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true,
                false, null, 83));
            values.add(a0.b_2.a(textCompanion, type, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true,
                false, null, 83));
          }
          String expirationValue = String.valueOf(expiration);
          a0.b_2 companion = a0.l_3;
          names.add(a0.b_2.a(companion, "expiration", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true,
              false, null, 83));
          values.add(a0.b_2.a(companion, expirationValue, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false,
              true, false, null, 83));

          c_2 disposable = usersApi.service.updateStatus(userId, new p.v(names, values))
              .y(io.reactivex.schedulers.a.c)
              .s(io.reactivex.android.schedulers.a.a())
              .j(new StatusSavingFunction(viewModel))
              .h(new StatusErrorAction(viewModel))
              .subscribe(new ViewModelObserver(viewModel), ErrorReporter::report);
          // Held by the view model's disposables, not the activity's.
          viewModel.disposables.b(disposable);
        }
        break;
      default:
        break;
    }
    // super is still called after a submit is handled.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Creates the view model through the application-context factory and registers it as a lifecycle
   * observer. It then attaches four LiveData observers scoped to this activity.
   */
  public final void observeViewModel() {
    viewModel = ViewModelProviders.of(this,
        new ViewModelProvider.AndroidViewModelFactory(Agit.getGlobalApplicationContext())
    ).get(UserStatusViewModel.class);

    getLifecycle().addObserver(viewModel);

    viewModel.statusText.observe(this, new StatusObserver(this));
    viewModel.expiration.observe(this, new ExpirationObserver(this));
    viewModel.inProgress.observe(this, new ProgressObserver(this));
    viewModel.submitting.observe(this, new SubmitObserver(this));
  }
}
