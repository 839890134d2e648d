package com.torsanor.app.ui.dialog.share;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.app.R;
import com.torsanor.lib.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * The platform cells of a share panel, one label each.
 */
public class SocialShareAdapter extends BaseRecyclerViewAdapter<String> {
    private ShareModel mShareModel;

    public SocialShareAdapter(List<String> data) {
        super(data);
    }

    /** The shared item, or null when the panel shares a link of its own. */
    public void setShareModel(ShareModel shareModel) {
        mShareModel = shareModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_share, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBind(View view, String item) {
        ((TextView) view).setText(item);
    }
}
