package com.torsanor.app.ui.charging.panel.comment;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface CommentApi {
}
