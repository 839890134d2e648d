// Replacement for the mdroid helper library (not served): the library's dialogs on DialogPlus and their
// button listener.
package com.mdroid.appbase.dialog;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;

public interface IDialog {

    IDialog show();

    DialogPlus getDialog();

    interface OnClickListener {
        void onClick(DialogPlus dialog, View view);
    }
}
