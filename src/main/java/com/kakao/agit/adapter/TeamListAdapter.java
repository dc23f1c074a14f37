/*
 * The adapter keeps its own list of teams; setTeams replaces it and redraws every row. Each row is
 * a bare SwitchCompat built in code, with no layout inflated. A flip writes isPush into that team
 * object before telling the listener, so later binds show the new state.
 */
package com.kakao.agit.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.agit.model.TeamPushPref;

import java.util.ArrayList;
import java.util.List;

/**
 * The teams whose mentions the user can take as pushes (TeamPushPrefActivity): one switch a team,
 * titled with its display name; a flip goes to the listener.
 */
public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.TeamViewHolder> {
  /** Told when the user flips a team's push switch. */
  public interface TeamListener {
    void onTeamPushChanged(TeamPushPref team, boolean isPush);
  }

  public static class TeamViewHolder extends RecyclerView.ViewHolder {
    public final SwitchCompat pushSwitch;

    TeamViewHolder(SwitchCompat pushSwitch) {
      super(pushSwitch);
      this.pushSwitch = pushSwitch;
    }
  }

  private final Context context;
  private final TeamListener listener;
  private final List<TeamPushPref> teams = new ArrayList<>();

  public TeamListAdapter(Context context, TeamListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public void setTeams(List<TeamPushPref> entries) {
    // Null entries leave the list empty. Only the references are copied, so later changes to the
    // caller's list do not show, but the team objects themselves are shared.
    teams.clear();
    if (entries != null) {
      teams.addAll(entries);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return teams.size();
  }

  @NonNull
  @Override
  public TeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The switch is built from the context given to the constructor, not the parent's.
    SwitchCompat pushSwitch = new SwitchCompat(context);
    pushSwitch.setLayoutParams(new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new TeamViewHolder(pushSwitch);
  }

  @Override
  public void onBindViewHolder(@NonNull TeamViewHolder holder, int position) {
    TeamPushPref team = teams.get(position);
    // The old listener is removed before setChecked, so binding a recycled row neither fires the
    // previous team's handler nor reports a change the user did not make.
    holder.pushSwitch.setOnCheckedChangeListener(null);
    holder.pushSwitch.setText(team.getDisplayName());
    holder.pushSwitch.setChecked(team.isPush);
    holder.pushSwitch.setOnCheckedChangeListener((button, checked) -> {
      // The shared team is updated before the listener runs, so a rebind after scrolling keeps the
      // flipped value.
      team.isPush = checked;
      listener.onTeamPushChanged(team, checked);
    });
  }
}
