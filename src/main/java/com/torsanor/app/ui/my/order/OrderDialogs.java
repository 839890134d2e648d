/*
 * Builds three non-cancelable centered dialogs for a charging order: confirming a stop, refusing a
 * stop that comes too early, and reporting that the charger is not responding. Each one builds a
 * CenterDialog with a footer, shows it and returns the underlying DialogPlus so the caller can
 * keep a handle on it. The stop confirmation adds a Tesla unlock hint when the signed-in user's
 * car brands include Tesla's code.
 */
package com.torsanor.app.ui.my.order;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.torsanor.app.App;
import com.torsanor.app.bean.BaseBean;
import com.torsanor.app.bean.Order;
import com.torsanor.app.bean.VehicleBrand;
import com.torsanor.app.utils.JsonVehicle;
import com.mdroid.appbase.dialog.CenterDialog;
import com.mdroid.appbase.dialog.IDialog;
import com.orhanobut.dialogplus.DialogPlus;

class OrderDialogs extends BaseBean {

    /**
     * The cancel button only dismisses the dialog, while the caller's positive listener is
     * attached unchanged, so anything done on confirm, including dismissing, is up to that
     * listener.
     */
    static DialogPlus stopCharging(Activity activity, IDialog.OnClickListener positive) {
        CenterDialog.Builder builder = new CenterDialog.Builder(activity);
        String content = "确认结束充电后，订单计费将终止；桩端锁会打开，您可断开枪头。";
        if (App.getAccountUser() != null) {
            VehicleBrand vehicleBrandTesla = JsonVehicle.getTesla();
            if (vehicleBrandTesla != null) {
                // Wrapping the comma-separated brand list in commas allows whole-token matching:
                // "3,12" becomes ",3,12,", so code 1 looks for ",1," and does not match, where a
                // plain contains("1") would.
                String codeBitList = "," + App.getAccountUser().getAccountInfo().getMyCarBrands() + ",";
                if (codeBitList.contains("," + vehicleBrandTesla.getCodeBit() + ",")) {
                    content += "\n\n温馨提示：对于特斯拉车端枪头，请先在车内中控屏幕解锁后再拔出。";
                }
            }
        }
        CenterDialog centerDialog = builder.footer()
                .noncancelable()
                .build()
                .setContent(content)
                .setNegative("取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setPositive("确定", positive)
                .show();
        return centerDialog.getDialog();
    }

    /**
     * Offers only an acknowledgment button, which dismisses the dialog and reports nothing back to
     * the caller.
     */
    static DialogPlus stopChargingNotReady(Activity activity) {
        CenterDialog.Builder builder = new CenterDialog.Builder(activity);
        CenterDialog centerDialog = builder.footer()
                .noncancelable()
                .build()
                .setContent("出于对车辆电池的保护，\n充电时间必须大于一分钟")
                .setPositive("我知道了", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                });
        centerDialog.getDialog()
                .show();
        return centerDialog.getDialog();
    }

    static DialogPlus chargingNoResponse(Activity activity, Order order, View.OnClickListener listener) {
        String content = "充电桩暂无响应，已为您结束充电订单，充电费用将在充电桩恢复正常后结算";
        // The pin-code line is appended only when the spot's show flag is nonzero; otherwise code
        // is empty.
        String code = order.getOrderSpot().getShowPinCode() == 0 ? "" : "\n\n桩端解锁码：" + order.getPinCode();
        SpannableStringBuilder mStyle = new SpannableStringBuilder(content + code);
        // Only the appended code part is colored opaque dark gray; when code is empty the span's
        // start equals its end, so nothing is colored.
        mStyle.setSpan(new ForegroundColorSpan(0xff333333), content.length(), mStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CenterDialog centerDialog = new CenterDialog.Builder(activity)
                .footer()
                .noncancelable()
                .build()
                .setContent(mStyle)
                .setPositive("我知道了", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // The listener is optional and runs before the dismiss, receiving the
                        // clicked button view.
                        if (listener != null) {
                            listener.onClick(view);
                        }
                        dialog.dismiss();
                    }
                });
        centerDialog.getDialog()
                .show();
        return centerDialog.getDialog();
    }
}
