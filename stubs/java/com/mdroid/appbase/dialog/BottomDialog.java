// Replacement for the mdroid helper library (not served): a DialogPlus sheet at the bottom of the screen
// showing the caller's layout.
package com.mdroid.appbase.dialog;

import android.content.Context;
import android.view.Gravity;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class BottomDialog implements IDialog {

    private final DialogPlus mDialog;

    private BottomDialog(DialogPlus dialog) {
        mDialog = dialog;
    }

    @Override
    public BottomDialog show() {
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

        public Builder content(int layout) {
            mLayout = layout;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(mLayout))
                    .setGravity(Gravity.BOTTOM)
                    .create());
        }
    }
}
