/*
 * Lists the comments of the post passed in as "data", one text row per comment built from the
 * nickname, a full-width colon and the content. start puts the model into the arguments and opens
 * this class through Activities.startActivity. onViewCreated reads the model back, binds an empty
 * ArrayAdapter to the ListView, and fetches the comments on the io scheduler, adding each one to
 * the adapter when the answer is delivered. An unsuccessful answer shows the server's message, a
 * failed call shows a network warning, and both leave the list empty.
 */
package com.torsanor.app.ui.common.postDetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.appbase.rxjava.PausedHandlerScheduler;
import com.torsanor.app.R;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.SocialModel;
import com.torsanor.app.ui.community.CommunityApi;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The comments of a used-car post, as the server lists them.
 */
public class SecondCarCommentFragment extends BaseFragment {

    /**
     * Created in onCreateContentView and given its adapter in onViewCreated, which runs after it.
     */
    private ListView mList;

    public static void start(Fragment fragment, SocialModel model) {
        Bundle bundle = new Bundle();
        // The key "data" must match the one onViewCreated reads back.
        bundle.putSerializable("data", model);
        Activities.startActivity(fragment, SecondCarCommentFragment.class, bundle);
    }

    @Override
    protected String getName() {
        return "评论";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with the inflater's context, with no layout file involved.
        mList = new ListView(inflater.getContext());
        return mList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The adapter starts empty and rows appear only as the callback adds them;
        // ArrayAdapter.add itself notifies the list of each change.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        mList.setAdapter(adapter);
        // model must be non-null, because its id is read straight away.
        SocialModel model = (SocialModel) getArguments().getSerializable("data");
        addSubscription(Api.getCommunityApi()
                .getSocialComments(model.id)
                .subscribeOn(Schedulers.io())
                .observeOn(PausedHandlerScheduler.from(getHandler()))
                .subscribe(new Action1<CommunityApi.SocialComments>() {
                    @Override
                    public void call(CommunityApi.SocialComments response) {
                        // A non-success answer stops here, so response.data is only iterated for a
                        // successful answer, where it must then be non-null.
                        if (!response.isSuccess()) {
                            Toost.message(response.getMessage());
                            return;
                        }
                        for (CommunityApi.Comment comment : response.data) {
                            // Each comment becomes one row, so nickname "A" with content "ok"
                            // gives "A：ok", and a null field appears as the text null.
                            adapter.add(comment.nickname + "：" + comment.content);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toost.networkWarning();
                    }
                }));
    }
}
