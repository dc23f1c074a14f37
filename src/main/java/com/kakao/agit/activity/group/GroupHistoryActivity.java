package com.kakao.agit.activity.group;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.kakao.agit.retrofit.api.GroupsApi;
import com.jalroro.kakaowork.R;

import com.kakao.agit.ErrorReporter;
import com.kakao.agit.activity.BaseActivity;
import com.kakao.agit.adapter.group.GroupHistoryAdapter;
import com.kakao.agit.auth.ServiceLocator;
import com.kakao.agit.decoration.ListDividerDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 팀(그룹)의 히스토리 화면
 */
public class GroupHistoryActivity extends BaseActivity implements GroupHistoryAdapter.OnMoreListener {
  /**
   * Target group for the history list. It defaults to 0 when the "group_id" extra is missing.
   */
  public long groupId;
  public EasyRecyclerView recyclerView;
  public GroupHistoryAdapter adapter;
  public GroupsApi groupsApi;
  /**
   * Key for requesting further histories. onMoreShow uses it while it is not empty; otherwise
   * adapter.stopMore is called.
   */
  public String pendingKey;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.workboard_recycler_view_activity);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    final Intent intent = getIntent();
    groupsApi = ServiceLocator.getGroupsApi();
    groupId = intent.getLongExtra("group_id", 0);
    adapter = new GroupHistoryAdapter(this);

    recyclerView = (EasyRecyclerView) findViewById(R.id.rv);

    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapterWithProgress(adapter);
    final ListDividerDecoration decoration =
        new ListDividerDecoration(this);
    recyclerView.b.addItemDecoration(decoration);

    // The footer indicator is registered with this activity as its listener, so onMoreShow and
    // onMoreClick below are reached through GroupHistoryAdapter.OnMoreListener.
    adapter.setMore(R.layout.workboard_footer_indicator, this);

    // The first request asks getHistory for offset 0. Later pages go through getHistoryByUrl with
    // pendingKey.
    disposables.add(groupsApi.getHistory(groupId, 0)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onHistoryLoaded, ErrorReporter::report)
    );
  }

  /** Keeps the next page's key (none once the server has no more) and shows the page. */
  public final void onHistoryLoaded(GroupsApi.GroupHistoryResult result) {
    pendingKey = result.getHasMore() ? result.nextUrl : null;
    adapter.addAll(result.items);
  }

  @Override
  public void onMoreShow() {
    if (!StringUtils.isEmpty(pendingKey)) {
      String key = pendingKey;
      // Asked once per key: the footer shows again while the page is on its way.
      pendingKey = null;
      disposables.add(groupsApi.getHistoryByUrl(key)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onHistoryLoaded, throwable -> {
            pendingKey = key;
            ErrorReporter.report(throwable);
          })
      );
    } else {
      adapter.stopMore();
    }
  }

  @Override
  public void onMoreClick() {
    // A tap retries a failed page; while one is on its way (no key) the footer stays.
    if (!StringUtils.isEmpty(pendingKey)) {
      onMoreShow();
    }
  }
}
