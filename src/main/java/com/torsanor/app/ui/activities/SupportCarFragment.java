/*
 * Shows a titled, back-navigable screen listing the car brands passed in through the fragment's
 * arguments. onCreate reads that list, and onContentView inflates the layout. onViewCreated then
 * wires a vertical RecyclerView to a SupportCarAdapter over the list, sets up the toolbar, and
 * makes swipe-to-refresh just stop its spinner.
 */
package com.torsanor.app.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.torsanor.app.R;
import com.torsanor.app.bean.CarBrand;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.UiUtils;

import java.util.List;

public class SupportCarFragment extends BaseFragment {
	@Bind(R.id.list)
	RecyclerView mList;
	@Bind(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;

	private List<CarBrand> mData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle holding the brand list as a
		// Serializable under "carBrand". Without a bundle, getArguments() returns null and this
		// line throws.
		mData =  (List<CarBrand>) getArguments().getSerializable("carBrand");

		// Without a brand list there is nothing to show, so the hosting activity is closed.
		if (mData == null) {
			getActivity().finish();
		}
	}

	@Override
	protected String getName() {
		return "适用品牌";
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent,
									   Bundle savedInstanceState) {
		return inflater.inflate(R.layout.content_support_car, parent, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


		// The adapter uses the list read in onCreate as is. Nothing else in this class changes it
		// afterwards.
		final SupportCarAdapter adapter = new SupportCarAdapter(getActivity(), this, mData);
		mList.setAdapter(adapter);

		// The list comes from the arguments and nothing is reloaded, so a pull only turns the
		// spinner off again.
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mRefreshLayout.setRefreshing(false);
			}
		});

		UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
		getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
		// The back arrow closes the whole hosting activity.
		getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
}
