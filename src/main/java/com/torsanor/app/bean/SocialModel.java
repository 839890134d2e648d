package com.torsanor.app.bean;

import java.io.Serializable;

/**
 * A community post: id, title, text and its comment count.
 */
public class SocialModel implements Serializable {
    public String id;
    public String title;
    public String content;
    public CommentInfo commentInfo;

    public static class CommentInfo implements Serializable {
        public int commentNumber;
    }
}
