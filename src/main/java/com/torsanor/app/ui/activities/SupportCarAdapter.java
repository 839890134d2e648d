/*
 * Lists car brands in a RecyclerView, one row per brand showing its name and logo. Every position
 * has the single DATA view type, so onCreateViewHolder always inflates item_support_car into a
 * DataHolder. onBindViewHolder fills that holder from the brand at the same position. Item count
 * and item lookup come straight from the base array adapter.
 */
package com.torsanor.app.ui.activities;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torsanor.app.R;
import com.torsanor.app.bean.CarBrand;
import com.mdroid.view.recyclerView.RecyclerArrayAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SupportCarAdapter extends RecyclerArrayAdapter<CarBrand, RecyclerView.ViewHolder> {

	private android.support.v4.app.Fragment mFragment;

	/**
	 * The only view type. getItemViewType returns it for every position, so the switch statements
	 * have just this one case.
	 */
	public static final int DATA = 1;

	public SupportCarAdapter(Activity activity, Fragment fragment, List<CarBrand> data) {
		super(activity, data);
		this.mFragment = fragment;
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	@Override
	public CarBrand getItem(int position) {
		return super.getItem(position);
	}


	@Override
	public int getItemViewType(int position) {
		return DATA;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case DATA:
				holder = new DataHolder(mInflater.inflate(R.layout.item_support_car, viewGroup,
						false));
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		switch (getItemViewType(position)) {
			case DATA:

				final DataHolder dataHolder = (DataHolder) holder;
				dataHolder.mCarName.setText(getItem(position).getName());
				// The logo is first center-cropped to fill the view, then its corners are rounded
				// with radius 6 and margin 0.
				Glide.with(mActivity).load(getItem(position).getLogo()).bitmapTransform(
						new CenterCrop(mActivity), new RoundedCornersTransformation(mActivity, 6, 0))
						.into(dataHolder.mCarLogo);
				dataHolder.mCarTypeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				break;
		}
	}


	/**
	 * Holds one brand row's views, which are assigned by ButterKnife.bind in the constructor.
	 */
	static class DataHolder extends RecyclerView.ViewHolder {


		@Bind(R.id.car_type_layout)
		LinearLayout mCarTypeLayout;
		@Bind(R.id.car_logo)
		ImageView mCarLogo;
		@Bind(R.id.car_name)
		TextView mCarName;

		public DataHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
