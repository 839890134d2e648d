/*
 * Shows a centred dialog listing the invoice rules: at least one finished charging order, under
 * 1000 yuan per invoice, title and email required, and invoices viewable in the history
 * afterwards. Its single button closes it.
 */
package com.torsanor.app.ui.my.deposit;

import android.app.Activity;
import android.view.View;

import com.mdroid.appbase.dialog.CenterDialog;
import com.mdroid.appbase.dialog.IDialog;
import com.orhanobut.dialogplus.DialogPlus;

public class Dialogs {

    /** The invoice notice: the rules the invoice screens enforce. */
    public static void showInvoiceNotice(Activity activity) {
        new CenterDialog.Builder(activity)
                .footer()
                .build()
                .setContent("开票须知\n\n1. 请至少选择一个已完成的充电订单；\n2. 单张发票金额须低于1000元，超出请分次开票；\n"
                        + "3. 发票抬头和电子邮箱为必填项；\n4. 电子发票开具后可在开票历史中查看或发送至邮箱。")
                .setPositive("我知道了", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Closing is the only action, and nothing is reported back to the caller.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
