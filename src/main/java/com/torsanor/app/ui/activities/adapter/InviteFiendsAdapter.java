/*
 * Binds invitation records to rows of item_invite_friend, showing each record's nickname and time.
 * The backing list is handed to BaseRecyclerViewAdapter.
 */
package com.torsanor.app.ui.activities.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.app.R;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.lib.recyclerview.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Rows of the friends the user invited: nickname and when they joined.
 */
public class InviteFiendsAdapter extends BaseRecyclerViewAdapter<MyApi.Invitation.DataBean.InvitationVosBean> {

    public InviteFiendsAdapter(ArrayList<MyApi.Invitation.DataBean.InvitationVosBean> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_friend, parent, false);
        // An empty anonymous ViewHolder is enough, because onBind looks the text views up in the
        // row each time instead of caching them.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Called for each row with the row's view and its item, and both lookups repeat on every bind.
     */
    @Override
    protected void onBind(View view, MyApi.Invitation.DataBean.InvitationVosBean item) {
        ((TextView) view.findViewById(R.id.tx_name)).setText(item.getNickname());
        ((TextView) view.findViewById(R.id.tx_time)).setText(item.getTime());
    }
}
