// Replacement for the mdroid helper library (not served): the "more" row at the end of a paged list
// (layout listview_more): loading, no more, or failed; a tap on a failed row tries again.
package com.mdroid.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torsanor.app.R;

public class MoreHolder extends RecyclerView.ViewHolder {

    private final EndlessScrollListener.IMore mMore;
    private final View mProgress;
    private final TextView mText;

    public MoreHolder(View itemView, EndlessScrollListener.IMore more) {
        super(itemView);
        mMore = more;
        mProgress = itemView.findViewById(R.id.mdroid_more_progress);
        mText = (TextView) itemView.findViewById(R.id.mdroid_more_text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mMore.isLoading() && (mMore.isError() || mMore.hasMore())) {
                    mMore.loadMore();
                    update();
                }
            }
        });
    }

    public void update() {
        boolean loading = !mMore.isError() && (mMore.isLoading() || mMore.hasMore());
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mText.setText(loading ? R.string.mdroid_more_loading
                : mMore.isError() ? R.string.mdroid_more_error : R.string.mdroid_more_none);
    }
}
