/*
 * Lists invoice title entries, one row per entry in the list passed at construction, showing each
 * entry's payable name and duty paragraph. Each bind attaches three click handlers, for the row,
 * its delete view and its update view, and each passes the row's entry plus an action code to the
 * single listener set through setOnItemClickListener. The handlers call that listener without a
 * null check, so it must be set before any row can be clicked.
 */
package com.torsanor.app.ui.activities.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsanor.app.R;
import com.torsanor.app.ui.my.MyApi;

import java.util.List;

public class InvoiceManagementAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The list is kept as given, so the row count and contents follow later changes to it.
     */
    private List<MyApi.InvoiceManage.DataBean> mEntityList;
    private OnItemClickListener listener;

    public InvoiceManagementAdapter(Context mContext, List<MyApi.InvoiceManage.DataBean> mEntityList) {
        this.mContext = mContext;
        this.mEntityList = mEntityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click handlers report the entry this row was bound with.
        final MyApi.InvoiceManage.DataBean dataBean = mEntityList.get(position);

        ((Holder) holder).tx_title.setText(dataBean.getInvoicePayable());
        ((Holder) holder).tx_content.setText(dataBean.getDutyParagraph());

        ((Holder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attaching handlers here on each bind replaces those from the holder's previous
                // position, so a recycled row never reports a stale entry.
                listener.onClick(dataBean, 0);
            }
        });

        ((Holder) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dataBean, 1);
            }
        });

        ((Holder) holder).tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dataBean, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no extra rows.
        return mEntityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * type is the action code: 0 row, 1 delete, 2 update.
         */
        public void onClick(MyApi.InvoiceManage.DataBean entity, int type);
    }

    /**
     * Holder for an invoice row; ButterKnife fills the four annotated views in the constructor.
     */
    static class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.tx_title)
        TextView tx_title;
        @Bind(R.id.tx_content)
        TextView tx_content;
        @Bind(R.id.tv_delete)
        TextView tv_delete;
        @Bind(R.id.tv_update)
        TextView tv_update;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
