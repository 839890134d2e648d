// Replacement for the mdroid helper library (not served): a bus event, an int type with optional data.
package com.mdroid.appbase.eventbus;

public class Notify {

    private final int mType;
    private final Object mData;

    public Notify(int type) {
        this(type, null);
    }

    public Notify(int type, Object data) {
        mType = type;
        mData = data;
    }

    public int getType() {
        return mType;
    }

    public Object getData() {
        return mData;
    }
}
