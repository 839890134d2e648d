// Replacement for the mdroid helper library (not served): a centred DialogPlus with a title and message
// (or the caller's own layout) and, with footer(), negative and positive buttons. build() creates the
// dialog, so setContent/setNegative/setPositive work on it before show().
package com.mdroid.appbase.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.torsanor.app.R;

public class CenterDialog implements IDialog {

    private final DialogPlus mDialog;

    private CenterDialog(DialogPlus dialog) {
        mDialog = dialog;
    }

    public static CenterDialog create(Activity activity, String title, String message, String negative,
                                      IDialog.OnClickListener onNegative, String positive, IDialog.OnClickListener onPositive) {
        CenterDialog dialog = new Builder(activity).footer().build();
        dialog.setText(R.id.mdroid_dialog_title, title);
        return dialog.setContent(message).setNegative(negative, onNegative).setPositive(positive, onPositive);
    }

    public CenterDialog setContent(CharSequence content) {
        setText(R.id.mdroid_dialog_message, content);
        return this;
    }

    public CenterDialog setNegative(String text, IDialog.OnClickListener listener) {
        setButton(R.id.mdroid_dialog_negative, text, listener);
        return this;
    }

    public CenterDialog setPositive(String text, IDialog.OnClickListener listener) {
        setButton(R.id.mdroid_dialog_positive, text, listener);
        return this;
    }

    private void setText(int id, CharSequence text) {
        TextView view = (TextView) mDialog.findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    private void setButton(int id, String text, final IDialog.OnClickListener listener) {
        setText(id, text);
        mDialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(mDialog, v);
            }
        });
    }

    @Override
    public CenterDialog show() {
        mDialog.show();
        return this;
    }

    @Override
    public DialogPlus getDialog() {
        return mDialog;
    }

    public static class Builder {
        private final Context mContext;
        private int mLayout = R.layout.mdroid_dialog_center;
        private boolean mFooter;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder contentLayoutRes(int layout) {
            mLayout = layout;
            return this;
        }

        public Builder footer() {
            mFooter = true;
            return this;
        }

        public Builder noncancelable() {
            mCancelable = false;
            return this;
        }

        public CenterDialog build() {
            DialogPlusBuilder builder = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(mLayout))
                    .setGravity(Gravity.CENTER)
                    .setCancelable(mCancelable);
            if (mFooter) {
                builder.setFooter(R.layout.mdroid_dialog_footer);
            }
            return new CenterDialog(builder.create());
        }
    }
}
