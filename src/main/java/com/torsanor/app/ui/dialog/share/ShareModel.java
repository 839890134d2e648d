package com.torsanor.app.ui.dialog.share;

import com.torsanor.app.bean.SocialModel;

/**
 * What a social share panel shares: a post. The type (UsedCarFragment passes 0) doesn't change the link.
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
