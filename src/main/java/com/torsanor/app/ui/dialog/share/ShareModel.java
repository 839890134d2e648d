package com.torsanor.app.ui.dialog.share;

import com.torsanor.app.bean.SocialModel;

/**
 * What a social share panel shares: a post. The type tells what kind of post it is (0 = used car); the
 * share link is the same for every kind.
 */
public class ShareModel {
    private final SocialModel model;

    public ShareModel(SocialModel model, int type) {
        this.model = model;
    }

    public SocialModel getModel() {
        return model;
    }
}
