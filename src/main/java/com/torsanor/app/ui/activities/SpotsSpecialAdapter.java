/*
 * Shows a paged list of charging spots in a RecyclerView owned by a SpecialFragment, with an
 * optional trailing "more" row for loading further pages. getItemCount, getItemViewType and
 * getItem all consult mMore.canShow(), so the last position is the "more" row whenever it can show
 * and a data row otherwise. onCreateViewHolder and onBindViewHolder switch on that type. Data rows
 * are filled by setData with image, name, fee range, charger counts, SOC, distance and tag labels,
 * plus click handlers for navigation and spot details. The adapter also serves as a
 * SizeDivider.SizeProvider for the gaps between rows.
 */
package com.torsanor.app.ui.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.app.App;
import com.torsanor.app.R;
import com.torsanor.app.bean.SpotTag;
import com.torsanor.app.ui.charging.list.LabelsAdapter;
import com.torsanor.app.ui.charging.map.MapUtils;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.app.utils.Actions;
import com.torsanor.app.utils.Formatter;
import com.torsanor.app.utils.JsonConfig;
import com.mdroid.app.BaseRecyclerAdapter;
import com.mdroid.appbase.analysis.Analysis;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.utils.text.URLSpan;
import com.mdroid.view.recyclerView.EndlessScrollListener;
import com.mdroid.view.recyclerView.MoreHolder;
import com.mdroid.view.recyclerView.flexibledivider.SizeDivider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class SpotsSpecialAdapter extends BaseRecyclerAdapter<MyApi.Spots.DataBean.RecordsBean, RecyclerView.ViewHolder> implements SizeDivider.SizeProvider {

    /**
     * View type for a row showing one spot record.
     */
    private static final int TYPE_DATA = 1;

    /**
     * View type for the trailing "more" row that loads the next page.
     */
    private static final int TYPE_MORE = 2;

    /**
     * Used for the activity context, for the row click that opens spot details, and when building
     * each DataHolder.
     */
    private SpecialFragment fragment;

    /**
     * Gap between rows in pixels, converted once from 10dp in the constructor.
     */
    private int mDividerSize;

    public SpotsSpecialAdapter(SpecialFragment fragment, List<MyApi.Spots.DataBean.RecordsBean> mData, EndlessScrollListener.IMore more) {
        super(fragment.getActivity(), mData, more);
        this.fragment = fragment;
        mDividerSize = AndroidUtils.dp2px(fragment.getActivity(), 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA: {
                holder = new DataHolder(fragment, mInflater.inflate(R.layout.item_plug_list, parent, false));
                break;
            }
            case TYPE_MORE: {
                // The "more" holder gets the same background drawable as spot rows, so it blends
                // into the list.
                holder = new MoreHolder(mInflater.inflate(R.layout.listview_more, parent, false), mMore);
                holder.itemView.setBackgroundResource(R.drawable.bg_plug_item);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_DATA: {
                // For the "more" position getItem returns null, but that position is routed to
                // TYPE_MORE, so setData only sees real records here.
                setData((DataHolder) holder, getItem(position));
                break;
            }
            case TYPE_MORE: {
                updateStatus(holder);
                break;
            }
        }
    }

    /**
     * Adds one slot for the "more" row when it can show. For example, 5 records with more
     * available give a count of 6.
     */
    @Override
    public int getItemCount() {
        int i = mMore.canShow() ? 1 : 0;
        return super.getItemCount() + i;
    }

    /**
     * With 5 records and more available, positions 0 to 4 are TYPE_DATA and position 5 is
     * TYPE_MORE. Without more, all 5 are TYPE_DATA.
     */
    @Override
    public int getItemViewType(int position) {
        boolean hasMore = mMore.canShow();
        return hasMore && position == getItemCount() - 1 ? TYPE_MORE : TYPE_DATA;
    }

    /**
     * Returns null for the "more" position, which has no record behind it. Every other position is
     * passed to the base list.
     */
    @Override
    public MyApi.Spots.DataBean.RecordsBean getItem(int position) {
        boolean hasMore = mMore.canShow();
        return hasMore && position == getItemCount() - 1 ? null : super.getItem(position);
    }

    /**
     * Returns 0 for position 0 and for a position equal to the item count, and the 10dp gap for
     * every other position, so no gap appears above the first row.
     */
    @Override
    public int dividerSize(int position, RecyclerView parent) {
        return position != 0 && position != getItemCount() ? mDividerSize : 0;
    }

    /**
     * Holds one spot row's views. Its tag list is a horizontal RecyclerView whose LabelsAdapter is
     * created once here and later refilled through set() in setData.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.company)
        TextView mCompany;

        @Bind(R.id.distance)
        TextView mDistance;

        @Bind(R.id.navi)
        LinearLayout mNavi;

        @Bind(R.id.list)
        RecyclerView mList;

        @Bind(R.id.image_right)
        ImageView imageView;

        @Bind(R.id.tx_feemin)
        TextView tx_feemin;
        @Bind(R.id.tx_zlleft)
        TextView tx_zlleft;
        @Bind(R.id.tx_zltot)
        TextView tx_zltot;
        @Bind(R.id.tx_jlleft)
        TextView tx_jlleft;
        @Bind(R.id.tx_jltot)
        TextView tx_jltot;
        @Bind(R.id.tx_soc)
        TextView tx_soc;
        @Bind(R.id.tx_soc1)
        TextView tx_soc1;

        @Bind(R.id.image_icon)
        ImageView image_icon;

        private URLSpan.SpanCreator mSpanCreator;

        /**
         * ButterKnife.bind must run first, because mList is only assigned by it. The LabelsAdapter
         * starts empty and also serves as the size provider for the tag list's divider.
         */
        public DataHolder(SpecialFragment fragment, View view) {
            super(view);
            ButterKnife.bind(this, view);
            mList.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            LabelsAdapter adapter = new LabelsAdapter(fragment.getActivity(), new ArrayList<String>());
            mList.setAdapter(adapter);
            mList.addItemDecoration(new SizeDivider(adapter));

        }
    }


    /**
     * Fills one spot row from a record. The null check covers the "more" position, whose record is
     * null.
     */
    private void setData(DataHolder mHolder, final MyApi.Spots.DataBean.RecordsBean spot) {

        if(spot!=null) {

            // Loads the spot image cropped to a square, showing the launcher icon until it
            // arrives, and caches both the source and the transformed result on disk.
            Glide.with(fragment.getActivity()).load(spot.getImages()).bitmapTransform(
                    new CropSquareTransformation(fragment.getActivity())
            ).placeholder(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.image_icon);

            mHolder.mCompany.setText(spot.getName());

            // The fee values are divided by 100 for display. Equal values show one number (150 and
            // 150 give "1.5"). Otherwise a range is shown (100 and 250 give "1.0~2.5").
            if (equal(spot.getFeeMin(), spot.getFeeMax())) {
                mHolder.tx_feemin.setText("" + Double.valueOf(spot.getFeeMin()) / 100);
            } else {
                mHolder.tx_feemin.setText(Double.valueOf(spot.getFeeMin()) / 100 + "~" + Double.valueOf(spot.getFeeMax()) / 100);
            }
            mHolder.tx_zlleft.setText("" + spot.getFastLeft());
            mHolder.tx_zltot.setText("" + spot.getZlgunCount());
            mHolder.tx_jlleft.setText("" + spot.getSlowLeft());
            mHolder.tx_jltot.setText("" + spot.getJlgunCount());
            // An SOC of 0 hides both SOC views. Any other value shows them, with the text e.g.
            // "80%".
            if (spot.getSoc() == 0) {
                mHolder.tx_soc1.setVisibility(View.GONE);
                mHolder.tx_soc.setVisibility(View.GONE);
            } else {
                mHolder.tx_soc1.setVisibility(View.VISIBLE);
                mHolder.tx_soc.setVisibility(View.VISIBLE);
                mHolder.tx_soc.setText(spot.getSoc() + "%");
            }

            // The current location is read when the row is bound, not when navigation is clicked,
            // so the navigation start point is the location at bind time.
            final LatLng latLng = App.getLocation().getLatLng();
            Formatter.Distance distance = Formatter.formatDistance(spot.getDistance(), false);
            mHolder.mDistance.setText(distance.toString());
            mHolder.mNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analysis.onEvent(fragment.getActivity(), "导航-充电点列表");
                    MapUtils.naviSelectDialog(fragment.getActivity(),
                            latLng,
                            new LatLng(spot.getLatitude(), spot.getLongitude()),
                            spot.getAddress());
                }
            });
            // A spot with no tag ids hides the label strip. getTagId() must not return null here.
            if (spot.getTagId().size() == 0) {
                mHolder.mList.setVisibility(View.GONE);
            } else {
                List<String> labelss = new ArrayList<>();
                List<SpotTag> list = new ArrayList<>();
                labelss.clear();
                list.clear();
                // Copies the configured filter tags into a list in the map's iteration order, so
                // they can be read by index in the loop below.
                Map<String, SpotTag> tags = JsonConfig.getAppConfig().getAppRelated().getSpotFilterTags();
                Iterator<String> iter = tags.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    SpotTag value = tags.get(key);
                    list.add(value);
                }
                // keep only the spot's tag ids that are known filter tags
                for (int i = 0; i < spot.getTagId().size(); i++) {
                    // Each spot tag id is compared as a string with every configured tag's id. It
                    // is added once for each matching entry, and ids that match no configured tag
                    // are dropped.
                    for (int j = 0; j < tags.size(); j++) {
                        if (String.valueOf(spot.getTagId().get(i)).equals(list.get(j).getId())) {
                            labelss.add(String.valueOf(spot.getTagId().get(i)));
                        }
                    }
                }

                // The strip stays visible even when no spot id matched, in which case the
                // LabelsAdapter gets an empty list.
                mHolder.mList.setVisibility(View.VISIBLE);
                ((LabelsAdapter) mHolder.mList.getAdapter()).set(labelss);
            }

            // Tapping anywhere on the row opens the spot's detail screen through the fragment.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Actions.spotInfo(fragment, spot.getId());
                }
            });
        }

    }

    /**
     * Treats two doubles as equal when they differ by less than 0.000001 either way. For example,
     * 1.5 and 1.5000004 are equal, while 1.5 and 1.50001 are not.
     */
    public static boolean equal(double a, double b){

        return ((a - b) > -0.000001 && (a - b) < 0.000001);

    }

}
