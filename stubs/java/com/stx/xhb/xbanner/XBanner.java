/*
 * Working replacement for XBanner (com.stx.xhb.xbanner, not on Maven Central): a ViewPager of image views,
 * one a banner, that the caller's XBannerAdapter fills and that turns to the next page every few seconds
 * while playing. Written from the app's calls.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager showing one centre-cropped ImageView per data item, with a posted Runnable that
 * turns to the next page every INTERVAL ms. The library's XBanner is instead a RelativeLayout that
 * wraps its pager, draws indicator points and reads its own XML attributes; this one has no
 * indicator and ignores those attributes.
 */
public class XBanner extends ViewPager {
    private static final int INTERVAL = 3000;
    private List<?> mData = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mListener;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % mData.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerData(List<?> data) {
        mData = data;
        setAdapter(new Pages());
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        setAdapter(new Pages());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void startAutoPlay() {
        removeCallbacks(mTurn);
        postDelayed(mTurn, INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(mTurn);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, mData.get(position), view, position);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(XBanner.this, mData.get(position), v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
