// Replacement for the mdroid helper library (not served): a picture or video picked by the media picker,
// by its file path.
package com.mdroid.appbase.mediapicker;

import java.io.Serializable;

public class Resource implements Serializable {

    private final String mPath;

    public Resource(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
