/*
 * Angle-measuring screen: the rear camera preview is drawn into a SurfaceView, with a
 * ProtractorView on top whose angle is shown as text. The camera is opened in onResume and
 * released in onPause. The preview starts only once both the camera and the surface exist, so
 * whichever of them arrives second calls startPreview.
 */
package com.pelvevik.qnclzs.ui.activity.tools;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.ui.activity.BaseActivity;
import com.pelvevik.qnclzs.ui.widget.ProtractorView;

import java.io.IOException;

/**
 * 角度测量：相机预览上叠加量角器
 */
public class CycleRulerActivity extends BaseActivity implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    /**
     * Tracks the surface callbacks so onResume knows whether a preview can start now.
     */
    private boolean surfaceReady;
    private Camera camera;
    private TextView tvAngle;

    @Override
    protected void init() {
        SurfaceView svCamera = findViewById(R.id.sv_camera);
        surfaceHolder = svCamera.getHolder();
        surfaceHolder.addCallback(this);
        tvAngle = findViewById(R.id.tv_angle);
        ProtractorView protractorView = findViewById(R.id.protractor);
        protractorView.setOnAngleChangeListener(this::showAngle);
        // Shows the starting angle before any change is reported.
        showAngle(protractorView.getAngle());
    }

    private void showAngle(int angle) {
        tvAngle.setText(angle + "°");
    }

    @Override
    protected String getActionTitle() {
        return "角度测量";
    }

    @Override
    protected boolean neadActionBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cycle_ruler;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 打开第一个后置摄像头，没有后置摄像头时为null
        camera = Camera.open();
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so that a later surfaceCreated does not use a released camera.
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        // 后置摄像头传感器一般按横屏安装（90°），按屏幕当前的旋转修正预览方向
        int rotation = getWindowManager().getDefaultDisplay().getRotation() * 90;
        // getRotation returns 0 to 3 quarter turns; ROTATION_0 gives 90°, ROTATION_90 gives 0°,
        // and ROTATION_270 gives (90-270+360)%360 = 180°.
        camera.setDisplayOrientation((90 - rotation + 360) % 360);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            // A failed preview leaves the screen without the camera image while the protractor
            // keeps working.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
