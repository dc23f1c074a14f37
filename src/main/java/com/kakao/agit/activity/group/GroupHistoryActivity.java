package com.kakao.agit.activity.group;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.kakao.agit.retrofit.api.GroupsApi;
import com.jalroro.kakaowork.R;

import e.g.a.d.h_2;
import app.module.board.ErrorReporter;
import app.module.board.activity.BaseActivity;
import app.module.board.activity.group.GroupHistorySubscriber;
import app.module.board.activity.group.GroupHistoryErrorSubscriber;
import app.module.board.activity.group.GroupHistoryMapper;
import app.module.board.activity.group.GroupInfoMapper;
import app.module.board.adapter.group.GroupHistoryAdapter;
import app.module.board.locator.ServiceLocator;
import app.module.shared.ui.decoration.ListDividerDecoration;

import io.reactivex.android.schedulers.a;

/**
 * 팀(그룹)의 히스토리 화면
 */
public class GroupHistoryActivity extends BaseActivity implements h_2.c_2 {
  /**
   * Target group for the history list. It defaults to 0 when the "group_id" extra is missing.
   */
  public long groupId;
  public EasyRecyclerView recyclerView;
  public GroupHistoryAdapter adapter;
  public GroupsApi groupsApi;
  /**
   * Key for requesting further histories. r uses it only while it passes the check there.
   * Otherwise adapter.k is called.
   */
  public String pendingKey;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.workboard_recycler_view_activity);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    final Intent intent = getIntent();
    groupsApi = ServiceLocator.groupsApi;
    groupId = intent.getLongExtra("group_id", 0);
    adapter = new GroupHistoryAdapter(this);

    recyclerView = (EasyRecyclerView) findViewById(R.id.rv);

    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapterWithProgress(adapter);
    final ListDividerDecoration decoration =
        new ListDividerDecoration(this);
    recyclerView.b.addItemDecoration(decoration);

    // The footer indicator is registered with this activity as its listener, so r and x below are
    // reached through h_2.c_2.
    adapter.j(R.layout.workboard_footer_indicator, this);

    // The first request asks getGroupHistories for offset 0. Later pages go through
    // getGroupPendingHistories with pendingKey.
    disposables.b(groupsApi.service.getGroupHistories(groupId, 0)
        .W(io.reactivex.schedulers.a.c)
        .L(a.a())
        .J(new GroupHistoryMapper(this))
        .subscribe(
            new GroupHistorySubscriber(this),
            ErrorReporter::report
        )
    );
  }

  @Override
  public void r() {
    if (!r.a.a.b.c_2.e(pendingKey)) {
      disposables.b(groupsApi.service.getGroupPendingHistories(pendingKey)
          .W(io.reactivex.schedulers.a.c)
          .L(a.a())
          .J(new GroupInfoMapper(this))
          .subscribe(
              new GroupHistoryErrorSubscriber(this),
              ErrorReporter::report
          )
      );
    } else {
      adapter.k();
    }
  }

  @Override
  public void x() {

  }
}
