// Replacement for the mdroid helper library (not served): toolbar title, status bar, text field and
// refresh-gesture helpers.
package com.mdroid.appbase.app;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torsanor.app.R;
import com.mdroid.utils.ReflectUtils;

public class UiUtils {

    private static final String CENTER_TITLE = "mdroid_center_title";

    /**
     * Dark status bar icons (API 23+) when light is true.
     */
    public static void requestStatusBarLight(Fragment fragment, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = fragment.getActivity().getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Shows the title centred in the toolbar and returns its view; a second call reuses that view.
     */
    public static TextView setCenterTitle(Activity activity, Toolbar toolbar, CharSequence title) {
        TextView view = (TextView) toolbar.findViewWithTag(CENTER_TITLE);
        if (view == null) {
            toolbar.setTitle("");
            view = new TextView(activity);
            view.setTag(CENTER_TITLE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            view.setTextColor(ContextCompat.getColor(activity, R.color.mdroid_text_primary));
            toolbar.addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        view.setText(title);
        return view;
    }

    /**
     * The clear view shows while the field has text, and a tap on it empties the field.
     */
    public static void renderEditText(final EditText editText, final View clear) {
        clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * Whether the user is dragging the layout's pull-to-refresh gesture.
     */
    public static boolean isSwipeDragged(SwipeRefreshLayout layout) {
        try {
            return (Boolean) ReflectUtils.getFieldValue(layout, "mIsBeingDragged");
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
    }
}
