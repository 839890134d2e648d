/*
 * Retrofit declarations for community posts: a post's detail by id and type, and its comments by
 * id. Each answer carries its payload in the data field of a BaseBean subclass.
 */
package com.torsanor.app.ui.community;

import com.torsanor.app.bean.BaseBean;
import com.torsanor.app.bean.SocialModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Community post calls of the app host.
 */
public interface CommunityApi {

    @GET("api/community/social/detail")
    Observable<SocialDetail> getSocialDetail(@Query("id") String id, @Query("type") int type);

    /**
     * Used by SecondCarCommentFragment, which lists data in the order received and reads it only
     * when isSuccess() is true.
     */
    @GET("api/community/social/comments")
    Observable<SocialComments> getSocialComments(@Query("id") String id);

    class SocialDetail extends BaseBean {
        public SocialModel data;
    }

    class SocialComments extends BaseBean {
        public List<Comment> data;
    }

    class Comment {
        public String nickname;
        public String content;
    }
}
