/*
 * Shows one picture full screen. The content view is a bare ImageView filling its parent. Once the
 * view exists, the toolbar gets a centred title and a back icon that acts like the system back.
 * The picture url is the element at "index" of the "urls" list argument, and Glide loads it scaled
 * to fit, centred.
 */
package com.torsanor.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torsanor.app.R;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.UiUtils;

/**
 * Shows the picture at "index" of the "urls" argument, loaded with Glide (opened by Actions.showPhoto).
 */
public class PhotoFragment extends BaseFragment {
    private ImageView mImage;

    @Override
    protected String getName() {
        return "查看图片";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated; kept in mImage so onViewCreated can load the picture
        // into it.
        mImage = new ImageView(getActivity());
        mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mImage;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's back handling, the same path as the system back key.
                getActivity().onBackPressed();
            }
        });
        Bundle bundle = getArguments();
        // Glide.with(this) ties the load to this fragment's lifecycle, so a pending load is
        // dropped when the fragment goes away.
        Glide.with(this).load(bundle.getStringArrayList("urls").get(bundle.getInt("index"))).fitCenter().into(mImage);
    }
}
