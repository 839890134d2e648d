package com.torsanor.app.bean;

import com.mdroid.appbase.app.LoadType;

import java.io.Serializable;

/**
 * The common part of every server reply: {@code code} (0 is success) and {@code message}, and the
 * {@link LoadType} that asked for a list page, so a screen can append a next page.
 */
public class BaseBean implements Serializable {
    protected int code;
    protected String message;
    private transient LoadType loadType;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    public LoadType getLoadType() {
        return loadType;
    }

    public boolean isMore() {
        return loadType == LoadType.More;
    }
}
