package com.torsanor.app.ui.my.followandfans;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface FollowAndFansApi {
}
