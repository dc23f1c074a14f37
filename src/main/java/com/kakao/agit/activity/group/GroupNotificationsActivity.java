/*
 * Shows a team's push switches for posts, comments and group mentions, plus a show-in-feeds
 * switch, and sends each change to the server. Group info comes from the "group_info" extra; if
 * that extra is absent, it is fetched with getGroupInfo. refreshSwitches then fills the switches
 * and memberId. The activity is the checked-change listener of all four switches, so each
 * programmatic setChecked first detaches it, keeping a redraw from sending a new request.
 */
package com.kakao.agit.activity.group;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.kakao.agit.model.GroupInfo;
import com.jalroro.kakaowork.R;

import com.kakao.agit.ErrorReporter;
import com.kakao.agit.SessionHolder;
import com.kakao.agit.activity.BaseActivity;
import com.kakao.agit.auth.ServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 팀 푸쉬알림 설정
 */
public class GroupNotificationsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
  public static final int DEFAULT_FLAG;

  static {
    DEFAULT_FLAG = 0;
  }

  public long groupId;
  /**
   * Set only in refreshSwitches and used by the feed request. It stays 0 until group info is
   * available.
   */
  public long memberId;
  public TextView commentLabel;
  public GroupInfo groupInfo;
  public SwitchCompat feedSwitch;
  public SwitchCompat commentSwitch;
  public SwitchCompat postSwitch;
  public SwitchCompat groupSwitch;
  public CardView cardView;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.workboard_group_notifications_activity);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    final String groupTitle = getIntent().getStringExtra("group_title");
    // Without the extra, groupId is -1.
    groupId = getIntent().getLongExtra("group_id", -1);
    groupInfo = getIntent().getParcelableExtra("group_info");
    final Handler mHandler = new Handler();
    cardView = findViewById(R.id.card_view);
    if (cardView != null) {
      final TextView title
          = cardView.findViewById(R.id.text);
      final Button turnOnButton = (Button) cardView.findViewById(R.id.button);
      title.setText(getString(R.string.workboard_txt_alert_global_push_off));
      turnOnButton.setText(getString(android.R.string.ok));

      // The card is hidden only when push_enabled (default true) and push_group (default false)
      // are both true. If push_group was never stored, the card shows.
      if (SessionHolder.getInstance().getPreferences().getBoolean("push_enabled", true) && SessionHolder
          .getInstance().getPreferences().getBoolean("push_group", false)) {
        cardView.setVisibility(View.GONE);
      } else {
        cardView.setVisibility(View.VISIBLE);
      }
    }

    commentLabel = (TextView) findViewById(R.id.tvPushComment);
    feedSwitch = (SwitchCompat) findViewById(R.id.switchFeed);
    postSwitch = (SwitchCompat) findViewById(R.id.switchPushPost);
    commentSwitch = (SwitchCompat) findViewById(R.id.switchPushComment);
    groupSwitch = (SwitchCompat) findViewById(R.id.switchPushGroup);

    feedSwitch.setOnCheckedChangeListener(this);
    postSwitch.setOnCheckedChangeListener(this);
    commentSwitch.setOnCheckedChangeListener(this);
    groupSwitch.setOnCheckedChangeListener(this);

    // Hidden again by refreshSwitches, or by the error handler when the fetch fails.
    showLoading(this,false);
    if (groupInfo == null) {
      disposables.add(ServiceLocator.getGroupsApi().getGroupInfo(groupId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(d -> showLoading(this, false))
          .subscribe(result -> {
            groupInfo = result.info;
            // refreshSwitches also ends the loading state.
            refreshSwitches();
          }, e -> {
            hideLoading();
            ErrorReporter.report(e);
          })
      );
    } else {
      refreshSwitches();
    }
  }

  public void applySwitchStates(boolean postEnable, boolean commentEnable, boolean groupEnable) {
    // The listener is removed around setChecked so that onCheckedChanged does not send the value
    // back to the server.
    postSwitch.setOnCheckedChangeListener(null);
    postSwitch.setChecked(postEnable);
    postSwitch.setOnCheckedChangeListener(this);

    commentSwitch.setOnCheckedChangeListener(null);
    commentSwitch.setChecked(commentEnable);
    commentSwitch.setOnCheckedChangeListener(this);

    groupSwitch.setOnCheckedChangeListener(null);
    groupSwitch.setChecked(groupEnable);
    groupSwitch.setOnCheckedChangeListener(this);

    // The comment switch can only be changed while post notifications are on, and its label color
    // follows that state.
    if (postEnable) {
      commentSwitch.setEnabled(true);
      commentLabel.setTextColor(
          ContextCompat.getColor(this, R.color.workboard_text_grey_3));
    } else {
      commentSwitch.setEnabled(false);
      commentLabel.setTextColor(
          ContextCompat.getColor(this, R.color.workboard_text_grey_10));
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Loading starts for every switch change. It ends in each request's doFinally, or right away
    // for an unknown id.
    showLoading(this, true);
    switch (buttonView.getId()) {
      case R.id.switchPushComment:
        updateNotificationSetting("reply_notification", isChecked);
        break;
      case R.id.switchPushPost:
        updateNotificationSetting("post_notification", isChecked);
        break;
      case R.id.switchPushGroup:
        updateNotificationSetting("group_mention_notification", isChecked);
        break;
      case R.id.switchFeed:
        // The feed setting goes to a different service, keyed by memberId rather than groupId. On
        // success only the local groupInfo is updated.
        disposables.add(ServiceLocator.getPushPrefsService()
            .updatePersonalFeedStatus(memberId, isChecked)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(this::hideLoading)
            .subscribe(result -> {
              if (groupInfo != null) {
                groupInfo.showInFeeds = isChecked;
              }
            }, ErrorReporter::report)
        );
        break;
      default:
        hideLoading();
    }
  }

  public final void updateNotificationSetting(String type, boolean isChecked) {
    HashMap<String, String> params = new HashMap<>();
    // Only the changed key is sent. For example, turning comments off sends platform=mobile and
    // reply_notification=false.
    params.put("platform", "mobile");
    params.put(type, String.valueOf(isChecked));
    disposables.add(ServiceLocator.getUserNotificationsApi()
        .updateGroupPush(groupId, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(this::hideLoading)
        .subscribe(result -> {
          // The server answers the group's three settings as it now holds them.
          if (result.getGroup() != null) {
            // Applying the answer also re-evaluates whether the comment switch is enabled from the
            // returned post setting.
            applySwitchStates(result.getGroup().isPushPost(), result.getGroup().isPushComment(),
                result.getGroup().isPushGroup());
          }
        }, ErrorReporter::report)
    );
  }

  public final void refreshSwitches() {
    // Loading ends even when no group info is available.
    hideLoading();
    if (groupInfo != null) {
      memberId = groupInfo.getMemberId();
      applySwitchStates(groupInfo.isPostEnable(), groupInfo.isCommentEnable(),
          groupInfo.isMentionEnable());
      // The feed switch is set apart from applySwitchStates, using the same detach-and-reattach
      // steps.
      boolean showInFeed = groupInfo.showInFeeds();
      feedSwitch.setOnCheckedChangeListener(null);
      feedSwitch.setChecked(showInFeed);
      feedSwitch.setOnCheckedChangeListener(this);
    }
  }
}
