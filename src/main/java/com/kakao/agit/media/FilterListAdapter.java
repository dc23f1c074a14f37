/*
 * Builds the filter row: each item is a vertical layout with a 96-pixel square FilterImageView
 * above the filter's label. updateThumbnail sets the page's path, the selected index and a
 * scaled-down copy of the page's bitmap, then redraws every row. Each bind shows that thumbnail
 * run through its row's filter, reusing the result stored in the cache under the page's path and
 * filter id. A click moves selectedIndex, redraws the old and new rows and then tells listener.
 */
package com.kakao.agit.media;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.agit.AppLog;
import com.kakao.agit.memory.MemoryCache;

import java.util.List;

import photo.filter.engine.core.FilterManager;
import photo.filter.engine.core.spec.FilterItem;

/**
 * The row of filters under the editor: each filter's label over the current picture's thumbnail with that filter, the
 * selected one checked. Filtered thumbnails are kept in the "filteredImageKey" cache by path and filter.
 */
public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterHolder> {
    /**
     * Called with the adapter position of the clicked row, after selectedIndex and both rows have
     * been updated.
     */
    public interface FilterSelectionListener {
        void onFilterSelected(int position);
    }

    /**
     * Used both as the longer side of the scaled thumbnail and as the pixel width and height of
     * each image view.
     */
    public static final int THUMBNAIL_SIZE = 96;

    public final List<FilterItem> filters;
    public FilterSelectionListener listener;
    public int selectedIndex;
    public String thumbnailPath;
    public Bitmap thumbnail;

    public FilterListAdapter(List<FilterItem> filters) {
        this.filters = filters;
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        public final FilterImageView image;
        public final TextView label;

        public FilterHolder(LinearLayout root, FilterImageView image, TextView label) {
            super(root);
            this.image = image;
            this.label = label;
        }
    }

    /** The picture of the page shown (its path), and the filter that page has. */
    public void updateThumbnail(String path, int selected, Bitmap bitmap) {
        if (!TextUtils.equals(path, thumbnailPath)) {
            // Another page's thumbnail is not kept for this one; the same page keeps its own.
            thumbnail = null;
        }
        thumbnailPath = path;
        selectedIndex = selected;
        // A null bitmap leaves the thumbnail alone: the same page keeps its old one, and a new
        // page keeps none.
        if (bitmap != null) {
            // Scales the longer side to 96 and keeps the ratio, so 1920x1080 gives a scale of 0.05
            // and a 96x54 thumbnail. Math.max(1, …) stops a very thin side from rounding to 0,
            // which createScaledBitmap rejects.
            float scale = THUMBNAIL_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            thumbnail = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // Every row is redrawn because each row's image comes from this thumbnail.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        FilterImageView image = new FilterImageView(parent.getContext(), null);
        TextView label = new TextView(parent.getContext());
        root.addView(image, new LinearLayout.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
        root.addView(label);
        return new FilterHolder(root, image, label);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        FilterItem filter = filters.get(position);
        holder.label.setText(filter.label);
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setContentDescription(filter.label);
        holder.image.setImageBitmap(filteredThumbnail(filter));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the row is bound, so it stays
            // correct after rows move. NO_POSITION means the row has no position now.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selectedIndex;
            selectedIndex = index;
            // The previous row is redrawn so that its check is cleared.
            notifyItemChanged(previous);
            notifyItemChanged(index);
            if (listener != null) {
                listener.onFilterSelected(index);
            }
        });
    }

    private Bitmap filteredThumbnail(FilterItem filter) {
        // With no thumbnail, rows get a null image. A filter with empty steps shows the thumbnail
        // unchanged and adds nothing to the cache.
        if (thumbnail == null || filter.steps.length() == 0) {
            return thumbnail;
        }
        // Joins the path and the filter id with "/", so each pair of page and filter has its own
        // entry.
        String key = thumbnailPath + "/" + filter.id;
        Bitmap cached = MemoryCache.Holder.INSTANCE.get("filteredImageKey").get(key);
        if (cached != null) {
            return cached;
        }
        try {
            Bitmap filtered = FilterManager.getInstance().apply(thumbnail, filter).get();
            MemoryCache.Holder.INSTANCE.get("filteredImageKey").put(key, filtered);
            return filtered;
        } catch (Exception e) {
            AppLog.error(e);
            return thumbnail;
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
