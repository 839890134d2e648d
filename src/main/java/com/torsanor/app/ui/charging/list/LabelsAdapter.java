/*
 * Shows a list of tag ids as text items, each resolved to a display name through the app config's
 * spot filter tags at bind time. The adapter keeps the list it was given and reuses it: set clears
 * and refills it in place. As a SizeDivider.SizeProvider it also supplies a divider size for each
 * position.
 */
package com.torsanor.app.ui.charging.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.app.R;
import com.torsanor.app.bean.SpotTag;
import com.torsanor.app.utils.JsonConfig;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.view.recyclerView.flexibledivider.SizeDivider;

import java.util.List;

/**
 * A row of a spot's tags: each tag id is shown by the name of the config's spot filter tag with that id.
 */
public class LabelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SizeDivider.SizeProvider {
    private final LayoutInflater mInflater;
    private final List<String> mLabels;
    private final int mGap;

    public LabelsAdapter(Context context, List<String> labels) {
        mInflater = LayoutInflater.from(context);
        mLabels = labels;
        // 5 dp is converted to px once here, giving 15 px at density 3.
        mGap = AndroidUtils.dp2px(context, 5);
    }

    /**
     * Copies the new ids into the existing list, so the constructor's list must be mutable.
     * Passing that same list back in would clear it before the copy and leave it empty.
     */
    public void set(List<String> labels) {
        mLabels.clear();
        mLabels.addAll(labels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_spot_label, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(name(mLabels.get(position)));
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Position 0 and positions past the last id get 0, and every other position gets mGap;
        // with three ids, positions 1 and 2 get the gap.
        return position > 0 && position < mLabels.size() ? mGap : 0;
    }

    /**
     * Runs a linear search over every config tag on each bind, and an id with no matching tag is
     * shown as the raw id. id must be non-null, since equals is called on it.
     */
    private static String name(String id) {
        for (SpotTag tag : JsonConfig.getAppConfig().getAppRelated().getSpotFilterTags().values()) {
            if (id.equals(tag.getId())) {
                return tag.getName();
            }
        }
        return id;
    }
}
