// Replacement for the mdroid helper library (not served): a DialogPlus filling the screen with the
// caller's layout on a transparent background.
package com.mdroid.appbase.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class FullScreenDialog implements IDialog {

    private final DialogPlus mDialog;

    private FullScreenDialog(DialogPlus dialog) {
        mDialog = dialog;
    }

    @Override
    public FullScreenDialog show() {
        mDialog.show();
        return this;
    }

    @Override
    public DialogPlus getDialog() {
        return mDialog;
    }

    public static class Builder {
        private final Context mContext;
        private int mLayout;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder contentLayoutRes(int layout) {
            mLayout = layout;
            return this;
        }

        public FullScreenDialog build() {
            return new FullScreenDialog(DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(mLayout))
                    .setGravity(Gravity.CENTER)
                    .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentBackgroundResource(android.R.color.transparent)
                    .create());
        }
    }
}
