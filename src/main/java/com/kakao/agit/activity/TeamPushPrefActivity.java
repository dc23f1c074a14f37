package com.kakao.agit.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.kakao.agit.retrofit.api.UserNotificationsApi;
import com.jalroro.kakaowork.R;

import app.module.board.ErrorReporter;
import app.module.board.activity.BaseActivity;
import app.module.board.activity.GroupPushPrefsMapper;
import app.module.board.activity.PushPrefsCombiner;
import app.module.board.activity.PushPrefsErrorConsumer;
import app.module.board.activity.PushPrefsRefreshListener;
import app.module.board.activity.TeamPushPrefLoadedConsumer;
import app.module.board.activity.UserPushPrefsMapper;
import app.module.board.adapter.TeamListAdapter;
import app.module.board.locator.ServiceLocator;
import app.module.shared.ui.decoration.ListDividerDecoration;

import io.reactivex.android.schedulers.a;
import io.reactivex.internal.operators.observable.s1;

/**
 * Team list screen for push preferences. It serves as the adapter's TeamListener, so taps on list
 * rows call back into this activity.
 */
public class TeamPushPrefActivity extends BaseActivity implements TeamListAdapter.TeamListener {

  public static final int DEFAULT_FLAG;

  static {
    DEFAULT_FLAG = 0;
  }

  public EasyRecyclerView recyclerView;
  public TeamListAdapter adapter;
  public UserNotificationsApi notificationsApi;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.workboard_recycler_view_activity);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    notificationsApi = ServiceLocator.userNotificationsApi;

    adapter = new TeamListAdapter(this, this);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    recyclerView = findViewById(R.id.rv);
    recyclerView.setLayoutManager(layoutManager);
    // The progress view shows until the adapter gets data. The empty layout below shows when the
    // loaded team list has no entries.
    recyclerView.setAdapterWithProgress(adapter);
    recyclerView.setEmptyView(R.layout.workboard_empty_team_list);
    recyclerView.setRefreshListener(new PushPrefsRefreshListener(this));
    recyclerView.b.addItemDecoration(new ListDividerDecoration(this));

    // The first load runs here. Each call adds another subscription to disposables.
    loadPushPreferences();
  }

  /**
   * Shows loading first. User and group notification settings are both requested for the "mobile"
   * platform, and their results are merged by PushPrefsCombiner. hideLoading is passed as the
   * completion callback, and errors are routed to PushPrefsErrorConsumer and ErrorReporter.
   */
  public final void loadPushPreferences() {
    showLoading(this, true);

    // user settings combined with the latest group settings
    disposables.b(new s1<>(notificationsApi.service.getUserNotificationSettings("mobile")
                          .J(new UserPushPrefsMapper(this)),
        PushPrefsCombiner.INSTANCE,
        notificationsApi.service.getGroupsNotificationSettings("mobile")
                        .J(GroupPushPrefsMapper.INSTANCE))
        .W(io.reactivex.schedulers.a.c)
        .L(a.a())
            .t(io.reactivex.internal.functions.a.d, new PushPrefsErrorConsumer(this),
                io.reactivex.internal.functions.a.c, io.reactivex.internal.functions.a.c)
            .subscribe(
             new TeamPushPrefLoadedConsumer(this),
             ErrorReporter::report,
             this::hideLoading)
    );
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A canceled result (0 is RESULT_CANCELED) for request 1001 opens MainActivity and is not
    // forwarded to super.
    if ((requestCode == 1001) && (resultCode == 0)) {
      startActivity(MainActivity.createIntent(this));
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
