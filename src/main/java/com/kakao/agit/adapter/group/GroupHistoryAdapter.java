package com.kakao.agit.adapter.group;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.agit.model.GroupHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * A board's history (GroupHistoryActivity): who did what, newest first, and below the rows a
 * footer that asks its listener for the next page each time it comes into view, until stopMore.
 */
public class GroupHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /** Told when the footer shows (load the next page) or is tapped. */
  public interface OnMoreListener {
    void onMoreShow();

    void onMoreClick();
  }

  private static final int TYPE_ITEM = 0;
  private static final int TYPE_MORE = 1;

  private final Context context;
  private final List<GroupHistory> items = new ArrayList<>();
  private int moreLayout;
  private OnMoreListener moreListener;

  public GroupHistoryAdapter(Context context) {
    this.context = context;
  }

  public void setMore(int layout, OnMoreListener listener) {
    moreLayout = layout;
    moreListener = listener;
    notifyDataSetChanged();
  }

  /** No more pages: the footer goes. */
  public void stopMore() {
    if (moreListener != null) {
      moreListener = null;
      if (!items.isEmpty()) {
        notifyItemRemoved(items.size());
      }
    }
  }

  public void addAll(List<? extends GroupHistory> histories) {
    if (histories == null || histories.isEmpty()) {
      return;
    }
    int start = items.size();
    items.addAll(histories);
    notifyItemRangeInserted(start, histories.size() + (start == 0 && moreListener != null ? 1 : 0));
  }

  @Override
  public int getItemCount() {
    // The footer shows only under rows, so an empty list stays empty.
    return items.size() + (moreListener != null && !items.isEmpty() ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    return position < items.size() ? TYPE_ITEM : TYPE_MORE;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = viewType == TYPE_MORE
        ? inflater.inflate(moreLayout, parent, false)
        : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
    return new RecyclerView.ViewHolder(view) { };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == TYPE_MORE) {
      holder.itemView.setOnClickListener(v -> {
        if (moreListener != null) {
          moreListener.onMoreClick();
        }
      });
      moreListener.onMoreShow();
      return;
    }
    GroupHistory history = items.get(position);
    ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(history.displayName);
    // The server's time is in seconds.
    CharSequence when = DateUtils.getRelativeTimeSpanString(history.updatedTime * 1000L);
    ((TextView) holder.itemView.findViewById(android.R.id.text2))
        .setText(history.message == null ? when : history.message + " · " + when);
  }
}
