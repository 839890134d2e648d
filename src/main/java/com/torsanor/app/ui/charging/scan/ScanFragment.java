/*
 * Runs a camera code scanner with a manual-entry fallback. onCreate initialises the shared
 * CameraManager and reads a mode from the arguments, and onViewCreated styles the bars by that
 * mode and registers the fragment on the preview surface. Creating that surface opens the camera
 * driver and starts a CaptureActivityHandler; destroying it stops the handler and closes the
 * driver. A decoded result arrives in handleDecode and a typed code in onClick, and both go
 * through gotoChargerDetail, which passes the text to Actions.chargerInfo and, in mode 0, finishes
 * the activity.
 */
package com.torsanor.app.ui.charging.scan;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import butterknife.Bind;
import butterknife.OnClick;

import com.torsanor.app.R;
import com.torsanor.app.utils.Actions;
import com.torsanor.app.zbar.scaner.CaptureActivityHandler;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.Toost;
import com.mdroid.appbase.app.UiUtils;
import com.mdroid.utils.AndroidUtils;
import com.mdroid.utils.Ln;
import com.mdroid.view.fullscreen.SystemUiHider;
import com.zbar.lib.CameraManager;
import com.zbar.lib.InactivityTimer;

/**
 * Implementing SurfaceHolder.Callback ties the camera's open and close to the life of the preview
 * surface rather than to the fragment's own lifecycle.
 */
public class ScanFragment extends BaseFragment
        implements SurfaceHolder.Callback {

    private static final String USER_STR = "/share/userqrcode";
    @Bind(R.id.capture_frame)
    FrameLayout mCaptureFrame;
    @Bind(R.id.notify_layout)
    TextView mNotifyLayout;
    @Bind(R.id.scan_notify)
    TextView mScanNotify;
    @Bind(R.id.flashlight_button)
    TextView mFlashlightButton;
    @Bind(R.id.switch_input_layout)
    FrameLayout mSwitchInputLayout;
    @Bind(R.id.input_text)
    EditText mInputText;
    @Bind(R.id.delete)
    ImageView mDelete;
    @Bind(R.id.input_code_layout)
    LinearLayout mInputCodeLayout;

    private CaptureActivityHandler captureHandler;
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private Context context;
    /**
     * x, y, cropWidth and cropHeight start at 0 and change only through their public setters.
     */
    private int x = 0;
    private int y = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    /**
     * Stays 0 unless the arguments hold a nonzero int under "data". Mode 0 gets dark bars with a
     * back arrow and finishes the activity after a result; any other value keeps the activity
     * open.
     */
    private int mType;
    public static boolean isOpen = false;
    /**
     * Starts true, so the first flashlight tap turns the light on.
     */
    boolean lightOff = true;
    private TextView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusCompat.requestTranslucentStatus(this.getActivity());
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before surfaceCreated, because that callback calls CameraManager.get() to open
        // the driver.
        CameraManager.init(getActivity().getApplication());
        if (getArguments() != null) {
            mType = getArguments().getInt("data", 0);
        }
    }

    /**
     * Reads the field view set in onCreateContentView. surfaceCreated calls this, so each new
     * surface starts the animation again.
     */
    private void initScanerAnimation() {
        ImageView mQrLineView = (ImageView) view.findViewById(R.id.capture_scan_line);
        // X stays at full scale while Y grows from 0 to 1 about the default top-left pivot. The
        // line therefore stretches downward from the top to full height in 1200 ms, then restarts
        // from 0 without end.
        ScaleAnimation mAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(1200);
        mQrLineView.startAnimation(mAnimation);
    }

    @Override
    protected String getName() {
        return "扫一扫";
    }

    /**
     * Holds the inflated root. initScanerAnimation looks the scan line up through it, so it must
     * be set before the surface callback fires.
     */
    private View view;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(com.torsanor.app.R.layout.content_scan,
                container, false);

        return view;
    }

    /**
     * Both branches request a status bar and overlaid head bar and set up the input box with its
     * delete icon. The fragment is registered as the preview surface's callback only after that,
     * so the camera opens later, once the surface exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mType == 0) {
            requestHasStatusBar();
            requestHeadBarOverlay(true);

            getStatusBar().setBackgroundColor(Color.BLACK);

            Toolbar toolbar = getToolBar();
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setNavigationIcon(com.torsanor.app.R.drawable.ic_toolbar_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            getToolBarShadow().setVisibility(View.GONE);
            mTitle = UiUtils.setCenterTitle(getActivity(), toolbar, getName());
            mTitle.setTextColor(getActivity().getResources().getColor(com.torsanor.app.R.color.white));
            SystemUiHider systemUiHider = SystemUiHider.getInstance(getActivity(), 6);
            systemUiHider.setup();

            UiUtils.renderEditText(mInputText, mDelete);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_PAN);
        } else {
            // Outside mode 0, the capture frame gets a 48 dp bottom margin while its left, top and
            // right margins are kept as they are.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCaptureFrame.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, AndroidUtils.dp2px(getContext(), 48));
            requestHasStatusBar();
            requestHeadBarOverlay(true);
            UiUtils.requestStatusBarLight(this, true);
            Toolbar toolbar = getToolBar();
            getToolBarShadow().setVisibility(View.GONE);
            mTitle = UiUtils.setCenterTitle(getActivity(), toolbar, getName());
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            UiUtils.renderEditText(mInputText, mDelete);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_PAN);
        }
        ((SurfaceView) view.findViewById(R.id.capture_preview)).getHolder().addCallback(this);


    }

    /**
     * The driver opens before the handler is built. If openDriver throws IOException, only the
     * message is logged and captureHandler stays null, so no decoding starts for this surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        initScanerAnimation();
        try {
            CameraManager.get().openDriver(holder);
            captureHandler = new CaptureActivityHandler(this);
        } catch (IOException e) {
            Ln.e("[qrcode] " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * The handler is stopped first and then dropped. closeDriver still runs when the handler was
     * never created, for example after a failed openDriver.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * Called by the capture handler on the main thread with the text of a decoded preview frame.
     */
    public void handleDecode(String result) {
        // Scanned text always goes with request type 1.
        gotoChargerDetail(result, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTitle = null;
    }

    /**
     * requestType is 1 for a scanned code and 2 for a typed one. Only mode 0 finishes the activity
     * after the hand-off.
     */
    private void gotoChargerDetail(String qrCodeContent, int requestType) {
        Actions.chargerInfo(this, qrCodeContent, requestType);
        if (mType == 0) {
            getActivity().finish();
        }
    }

    /**
     * One handler serves all four ids. Any Throwable thrown in a branch is logged with its message
     * and swallowed, so a failing tap does not end the screen.
     */
    @OnClick({R.id.capture_flashlight_layout, R.id.switch_input_layout, R.id.switch_to_scan, R.id.submit_code})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.capture_flashlight_layout:
                    light();
                    break;
                case R.id.switch_input_layout:
                    // Switches to manual entry: the input row shows, the scan prompts and
                    // flashlight label hide, and the text box gets focus while the title changes.
                    mInputCodeLayout.setVisibility(View.VISIBLE);
                    mSwitchInputLayout.setVisibility(View.GONE);
                    mNotifyLayout.setVisibility(View.GONE);
                    mFlashlightButton.setVisibility(View.GONE);
                    mScanNotify.setVisibility(View.GONE);
                    mInputText.requestFocus();
                    mInputText.setFocusableInTouchMode(true);
                    mTitle.setText("输入编号");
                    break;
                case R.id.switch_to_scan:
                    // Hides the keyboard and restores the scan prompts, flashlight label and
                    // switch button while hiding the input row.
                    AndroidUtils.hideInputMethod(getActivity(), mInputText);
                    mInputCodeLayout.setVisibility(View.GONE);
                    mSwitchInputLayout.setVisibility(View.VISIBLE);
                    mNotifyLayout.setVisibility(View.VISIBLE);
                    mFlashlightButton.setVisibility(View.VISIBLE);
                    mScanNotify.setVisibility(View.VISIBLE);
                    break;

                case R.id.submit_code:
                    // The code is trimmed before the checks. For example, "  A1B2 " becomes
                    // "A1B2", which has length 4 and is passed on with type 2. A blank or
                    // spaces-only entry shows a prompt, and a 33-character one shows a length
                    // error; each break ends the case without leaving the screen.
                    String barNo = mInputText.getText().toString().trim();
                    if (TextUtils.isEmpty(barNo)) {
                        Toost.message("请输入二维码编号");
                        break;
                    }
                    if (barNo.length() > 32) {
                        Toost.message("二维码长度不对");
                        break;
                    }
                    if (!TextUtils.isEmpty(barNo)) {
                        gotoChargerDetail(barNo, 2);
                    }
                    break;
            }
        } catch (Throwable e) {
            Ln.e("[qrcode] " + e.getMessage());
        }
    }

    /**
     * Plain accessors; nothing in this class reads these four values itself.
     */
    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    private void light() {
        // Each call flips lightOff and the camera light together, so they stay paired only if the
        // light is toggled through this method. lightOff flips only once the camera call returns,
        // and the label names what the next tap does.
        if (lightOff == true) {
            // 开闪光灯
            CameraManager.get().openLight();
            lightOff = false;
            mFlashlightButton.setText("关灯");
        } else {
            // 关闪光灯
            CameraManager.get().offLight();
            lightOff = true;
            mFlashlightButton.setText("开灯");

        }

    }

    private static final float BEEP_VOLUME = 0.50f;
}
