/*
 * Lists the user's teams, each with a push switch for the "mobile" platform, and sends every
 * switch change to the server. onCreate builds the list, then starts the first load;
 * pull-to-refresh calls the same loader again. The adapter reports switch changes back through
 * TeamListAdapter.TeamListener to onTeamPushChanged. Each request goes into the disposables
 * collection inherited from BaseActivity.
 */
package com.kakao.agit.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.kakao.agit.retrofit.api.UserNotificationsApi;
import com.jalroro.kakaowork.R;

import com.jalroro.kakaowork.ui.main.MainActivity;
import com.kakao.agit.ErrorReporter;
import com.kakao.agit.adapter.TeamListAdapter;
import com.kakao.agit.auth.ServiceLocator;
import com.kakao.agit.decoration.ListDividerDecoration;
import com.kakao.agit.model.TeamPushPref;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

    // Fetched before the list is built, because loadPushPreferences at the end of onCreate needs
    // it.
    notificationsApi = ServiceLocator.getUserNotificationsApi();

    // The activity is passed twice: once as the context and once as the TeamListener, so that
    // switch changes come back to onTeamPushChanged.
    adapter = new TeamListAdapter(this, this);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    recyclerView = findViewById(R.id.rv);
    recyclerView.setLayoutManager(layoutManager);
    // The list shows a progress view until the adapter has data. The empty-team layout set below
    // takes over when setTeams delivers no entries.
    recyclerView.setAdapterWithProgress(adapter);
    recyclerView.setEmptyView(R.layout.workboard_empty_team_list);
    // A pull-to-refresh repeats the whole request, and its result replaces the list through
    // setTeams.
    recyclerView.setRefreshListener(this::loadPushPreferences);
    recyclerView.b.addItemDecoration(new ListDividerDecoration(this));

    // Runs last, so the adapter and the list exist before any result arrives.
    loadPushPreferences();
  }

  /**
   * Shows loading first. The teams' push settings are requested for the "mobile" platform and fill
   * the list; hideLoading runs once the request ends, and errors go to ErrorReporter.
   */
  public final void loadPushPreferences() {
    showLoading(this, true);

    disposables.add(notificationsApi.getTeamPushPrefs("mobile")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(this::hideLoading)
        .subscribe(result -> adapter.setTeams(result.getEntries()), ErrorReporter::report)
    );
  }

  /** Sends the team's new setting; a failure puts the switch back. */
  @Override
  public void onTeamPushChanged(TeamPushPref team, boolean isPush) {
    disposables.add(notificationsApi.updatePartyPushPref(team.id, "mobile", isPush)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> { }, error -> {
          // The switch is set back to the value it had before the change. For example, turning a
          // team on sends isPush true; if that fails, team.isPush becomes false and the redraw
          // below shows the switch as off again.
          team.isPush = !isPush;
          adapter.notifyDataSetChanged();
          ErrorReporter.report(error);
        })
    );
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A canceled result for request 1001 opens MainActivity and is not forwarded to super.
    if ((requestCode == 1001) && (resultCode == RESULT_CANCELED)) {
      startActivity(MainActivity.Companion.getIntent(this, null, true, false, false));
      return;
    }
    // Every other result goes to the base class's handling.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
