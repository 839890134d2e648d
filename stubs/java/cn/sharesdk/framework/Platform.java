/*
 * Stand-in for ShareSDK's Platform (MobSDK, not on Maven Central). No share service can be reached here: a
 * share logs what it would send, keeps the params (lastShareParams) and answers the listener with onError,
 * as a platform that can't be reached does.
 */
package cn.sharesdk.framework;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private static ShareParams sLast;
    private final String mName;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    /** The params of the last share of any platform, or null. */
    public static ShareParams lastShareParams() {
        return sLast;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        sLast = params;
        Log.i("ShareSDK", mName + " would share " + params.mValues);
        if (mListener != null) {
            mListener.onError(this, ACTION_SHARE, new IOException(mName + " can't be reached"));
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> mValues = new HashMap<>();

        public void setShareType(int shareType) {
            mValues.put("shareType", shareType);
        }

        public void setTitle(String title) {
            mValues.put("title", title);
        }

        public void setText(String text) {
            mValues.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            mValues.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            mValues.put("url", url);
        }

        public String getUrl() {
            return (String) mValues.get("url");
        }

        public void setSite(String site) {
            mValues.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            mValues.put("siteUrl", siteUrl);
        }

        public void setImageUrl(String imageUrl) {
            mValues.put("imageUrl", imageUrl);
        }
    }
}
