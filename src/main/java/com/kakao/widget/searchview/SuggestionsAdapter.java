/*
 * The public items list is the only data source: setItems replaces its contents wholesale, and
 * every callback reads it by position. Each view type inflates the same layout, so a type only
 * marks which kind a row is and does not change how it looks.
 */
package com.kakao.widget.searchview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroro.kakaowork.R;
import com.kakao.agit.search.SuggestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The search view's suggestion rows: each shows its title and, when it has one, its subtitle; a tap hands the item to
 * the listener (the search view). The view type is the item's type, so SectionDividerDecoration can tell the kinds
 * apart.
 */
public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.ViewHolder> {

    public interface Listener {
        void onSuggestionClick(SuggestionItem suggestion);
    }

    public final List<SuggestionItem> items = new ArrayList<>();
    private final Listener listener;

    public SuggestionsAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clearing before adding keeps old rows out. Because the elements are copied into the
     * adapter's own list, later changes to the caller's list do not show until setItems is called
     * again.
     */
    public void setItems(List<SuggestionItem> suggestions) {
        items.clear();
        items.addAll(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here because RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workboard_list_item_suggestion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SuggestionItem item = items.get(position);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.getSubtitle());
        // Visibility is set on every bind because holders are reused. Otherwise a row with no
        // subtitle could keep a visible, stale subtitle from an earlier item.
        holder.subtitle.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);
        // The listener is given the bound item itself, not a position that could go stale.
        holder.itemView.setOnClickListener(v -> listener.onSuggestionClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.suggestion_title);
            subtitle = view.findViewById(R.id.suggestion_subtitle);
        }
    }
}
