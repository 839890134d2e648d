package com.torsanor.app.bean;

import java.io.Serializable;

/**
 * A spot filter tag of the app config: the id stations name in their tag ids, and the text shown.
 */
public class SpotTag implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
