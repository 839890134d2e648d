/*
 * Shows a paged list of charging challenge records in a RecyclerView, with one extra loading row
 * at the end while mMore.canShow() is true. getItemCount, getItemViewType and getItem each consult
 * canShow(), so they agree on which position is the extra row. Data rows show a title, a reward
 * description and a square-cropped image, and a tap opens ChargingDetailsFragment for that record.
 * The adapter also gives DrawableDivider a fixed colour drawable and size.
 */
package com.torsanor.app.ui.activities.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.app.R;
import com.torsanor.app.ui.activities.ChargingChallengeFragment;
import com.torsanor.app.ui.activities.render.ChargingDetailsFragment;
import com.torsanor.app.ui.my.MyApi;
import com.mdroid.app.BaseRecyclerAdapter;
import com.mdroid.appbase.app.Activities;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.MoreHolder;
import com.mdroid.view.recyclerView.flexibledivider.DrawableDivider;

import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})
public class ChargingChallengeAdapter extends BaseRecyclerAdapter<MyApi.ChargingList.DataBean.RecordsBean, RecyclerView.ViewHolder>
        implements DrawableDivider.DrawableProvider {
    // Serves as Glide's lifecycle owner, as the source of the activity and as the screen that
    // starts the details page.
    private ChargingChallengeFragment mFragment;
    // Row kinds returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch on
    // these same two values.
    private final static int TYPE_DATA = 1;
    private final static int TYPE_MORE = 2;
    private int mDividerSize;
    private Drawable mDividerDrawable;

    public ChargingChallengeAdapter(@NonNull ChargingChallengeFragment fragment, @NonNull List<MyApi.ChargingList.DataBean.RecordsBean> data, EndlessScrollListener.IMore more) {
        super(fragment.getActivity(), data, more);
        mFragment = fragment;
        // Divider thickness comes from AndroidUtils.dp2px with 10, is computed once here and is
        // returned by dividerSize.
        mDividerSize = AndroidUtils.dp2px(fragment.getActivity(), 10);
        // A colour resource is loaded as a Drawable for the divider; mActivity is inherited and is
        // read only after super() has run.
        mDividerDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.color.bgH1, mActivity.getTheme());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other view type, but getItemViewType only produces the two handled
        // here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                holder = new Holder(mInflater.inflate(R.layout.item_charging_challenge, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreHolder(mInflater.inflate(R.layout.listview_more, parent, false), mMore);
                holder.itemView.setBackgroundResource(R.drawable.bg_plug_item);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type getItemViewType reports, so the cast to Holder happens only for
        // data rows; the loading row goes to the inherited updateStatus.
        switch (getItemViewType(position)) {
            case TYPE_DATA:
                setData((Holder) holder, getItem(position));
                break;
            case TYPE_MORE:
                updateStatus(holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 records and canShow() true, getItemCount is 6, so position 5 is
        // TYPE_MORE and positions 0 to 4 are TYPE_DATA; with canShow() false, all 5 are data rows.
        boolean hasMore = mMore.canShow();
        return hasMore && position == getItemCount() - 1 ? TYPE_MORE : TYPE_DATA;
    }

    private void setData(Holder holder, final MyApi.ChargingList.DataBean.RecordsBean recordsBean) {
        holder.tx_title.setText(recordsBean.getName());
        holder.tx_jifen.setText(recordsBean.getRewardDesc());
        // The list_error drawable shows while the image loads and again if loading fails;
        // DiskCacheStrategy.ALL caches both the source and the transformed image.
        Glide.with(mFragment)
                .load(recordsBean.getImage())
                .placeholder(R.drawable.list_error)
                .bitmapTransform(new CropSquareTransformation(mFragment.getActivity()))
                .centerCrop()
                .error(R.drawable.list_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image_bg);
        // Holders are recycled, so the listener is set again on every bind and captures the record
        // now shown, replacing the one from the previous bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The id is appended to an empty string so it can be stored with putString under
                // the key "id".
                bundle.putString("id",recordsBean.getId()+"");
                Activities.startActivity(mFragment, ChargingDetailsFragment.class, bundle);
            }
        });
    }

    @Override
    public MyApi.ChargingList.DataBean.RecordsBean getItem(int position) {
        boolean hasMore = mMore.canShow();
        // Returns null for the extra loading row, the same position getItemViewType reports as
        // TYPE_MORE.
        return hasMore && position == getItemCount() - 1 ? null : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        // Adds one position for the loading row on top of the base count whenever canShow() is
        // true.
        int extra = mMore.canShow() ? 1 : 0;
        return super.getItemCount() + extra;
    }

    @Override
    public Drawable dividerDrawable(int position, RecyclerView parent) {
        return mDividerDrawable;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Returns mDividerSize for every position except one equal to getItemCount(), which gets
        // 0.
        return position == getItemCount() ? 0 : mDividerSize;
    }

    // Item row whose fields are filled by ChargingChallengeAdapter$Holder$$ViewBinder.
    static class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.tx_title)
        TextView tx_title;
        @Bind(R.id.tx_jifen)
        TextView tx_jifen;
        @Bind(R.id.image_bg)
        ImageView image_bg;

        Holder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView, so setData can use them straight after
            // construction.
            ButterKnife.bind(this, itemView);
        }
    }
}
