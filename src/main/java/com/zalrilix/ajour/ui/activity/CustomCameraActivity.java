/*
 * Runs an in-app camera screen built on camera2. The camera opens once the texture view has a
 * surface and permission is granted, and it closes in onPause. Opening leads to startPreview, then
 * a configured session, then updatePreview. That step installs the repeating preview request built
 * from the shared _previewRequest builder. Flash, tap-to-focus and exposure all edit that builder
 * and reissue it. A photo is the current preview frame written as JPEG to a file the presenter
 * supplies. Its path collects in _imagePaths, which the OK button and the gallery return pass to
 * the presenter.
 */
package com.zalrilix.ajour.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.presenter.CameraPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.ICameraView;
import com.zalrilix.ajour.ui.widget.CameraTextureView;
import com.zalrilix.ajour.ui.widget.DualButton;
import com.zalrilix.ajour.ui.widget.FlashLightToggleButton;
import com.zalrilix.ajour.util.Constants;
import com.zalrilix.ajour.util.FocusHelper;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.camera.CameraHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * In-app camera. Photos are taken from the camera2 preview shown in the texture view and saved
 * as JPEG files; the library button hands over to CustomGalleryActivity. The caller gets
 * RESULT_OK with "numberOfImages" and "path" (see CameraPresenter.saveImagesInvoked).
 */
public class CustomCameraActivity extends AjourActivity implements ICameraView, TextureView.SurfaceTextureListener {

    /**
     * Request code for the gallery activity started from the library button.
     */
    private static final int INTENT_GALLERY = 1;
    /**
     * Result code the gallery must return for its picked paths to be taken over.
     */
    private static final int RESULT_FROM_GALLERY = 3;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission answer.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 200;

    @BindView(R.id.root)
    View rootLayout;

    @BindView(R.id.textureView)
    CameraTextureView mTextureView;

    @BindView(R.id.btn_cancel)
    ImageView mCancel;

    @BindView(R.id.btn_library)
    DualButton mLibrary;

    @BindView(R.id.btn_toggle_camera)
    Button btnCameraToggle;

    @BindView(R.id.layout_images)
    LinearLayout imagesLayout;

    @BindView(R.id.button_capture)
    Button btnCapture;

    @BindView(R.id.btn_ok)
    ImageView btnOk;

    @BindView(R.id.frame)
    FrameLayout frameLayout;

    @BindView(R.id.flashLight)
    FlashLightToggleButton flashLightButton;

    @BindView(R.id.brightness)
    DualButton brightnessButton;

    @BindView(R.id.seekBar)
    SeekBar lightBar;

    @BindView(R.id.brightness_view)
    LinearLayout brightnessView;

    private CameraPresenter _presenter;
    private ImageSelectionMode _selectionMode;
    /**
     * Grows with every photo taken and every gallery return; it is not cleared anywhere in this
     * class.
     */
    private final ArrayList<String> _imagePaths = new ArrayList<>();

    private CameraHelper.PhysicalCameraDevice[] _cameras;
    /**
     * Index into _cameras; starts at 0 and is cycled by the toggle button.
     */
    private int _cameraIndex;
    /**
     * Cached by openCamera for the camera in use, then read for preview sizing, focus regions and
     * the exposure range.
     */
    private CameraCharacteristics _characteristics;
    private CameraDevice _cameraDevice;
    private CameraCaptureSession _session;
    /**
     * The one builder behind the repeating preview; settings written to it persist until
     * startPreview builds a new one.
     */
    private CaptureRequest.Builder _previewRequest;
    /**
     * Compared with Constants.FLASH_ON; any other value means off.
     */
    private int _flashState;
    /**
     * Marks the most recent open request; closeCamera clears it so that a device opening late is
     * closed instead of kept.
     */
    private CameraDevice.StateCallback _openCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        ButterKnife.bind(this);

        // Missing extra falls back to Multiple; the extra carries an ordinal.
        _selectionMode = ImageSelectionMode.fromValue(getIntent().getIntExtra("selectionMode", ImageSelectionMode.Multiple.ordinal()));
        _presenter = new CameraPresenter(this, savedInstanceState, _selectionMode);

        _cameras = new CameraHelper(this).GetAllPhysicalCamerasOnDevice();
        // The toggle only makes sense with at least two cameras.
        btnCameraToggle.setVisibility(_cameras.length > 1 ? View.VISIBLE : View.GONE);
        btnOk.setVisibility(View.GONE);
        brightnessView.setVisibility(View.GONE);

        mTextureView.setSurfaceTextureListener(this);
        // Returns true for every event so the view consumes the gesture; only the finger lift
        // focuses. Coordinates are scaled to 0..1, so a tap at (540, 360) on a 1080x720 view
        // becomes (0.5, 0.5).
        mTextureView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                focusAt(event.getX() / v.getWidth(), event.getY() / v.getHeight());
            return true;
        });
        btnCapture.setOnClickListener(v -> takePhoto());
        btnOk.setOnClickListener(v -> _presenter.saveImagesInvoked(RESULT_OK, _imagePaths));
        mCancel.setOnClickListener(v -> finishActivity(RESULT_CANCELED));
        mLibrary.setOnClickListener(v -> {
            Intent intent = getIntent(CustomGalleryActivity.class);
            intent.putExtra("selectionMode", _selectionMode.ordinal());
            startActivityForResult(intent, INTENT_GALLERY);
        });
        btnCameraToggle.setOnClickListener(v -> {
            // Wraps round: with three cameras the index goes 0, 1, 2, 0. Closing before opening
            // frees the current device first.
            _cameraIndex = (_cameraIndex + 1) % _cameras.length;
            closeCamera();
            openCamera();
        });
        brightnessButton.setOnClickListener(v -> brightnessView.setVisibility(brightnessView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        lightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applied for every change, whether it comes from the user or not.
                setExposure(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Only asks here. If permission is granted, onResume runs again and opens the camera, and
        // openCamera itself rechecks the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
    }

    @Override
    public View getRootView() {
        return rootLayout;
    }

    @Override
    public IPresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A texture kept over a pause gets no new onSurfaceTextureAvailable.
        if (mTextureView.isAvailable())
            openCamera();
    }

    @Override
    protected void onPause() {
        // Released before the superclass pause so the camera is free while the activity is in the
        // background.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When granted, onResume opens the camera.
        if (requestCode == REQUEST_CAMERA_PERMISSION && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // Without the camera permission this screen cannot work, so it ends cancelled.
            showMessage("Please provide the permission");
            finishActivity(RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photos picked in the gallery are returned together with those already taken.
        if (requestCode == INTENT_GALLERY && resultCode == RESULT_FROM_GALLERY) {
            // Gallery paths are appended after the photos already taken; the gallery's result code
            // is passed on as the result.
            _imagePaths.addAll(data.getStringArrayListExtra("path"));
            _presenter.saveImagesInvoked(resultCode, _imagePaths);
        }
    }

    /**
     * 0 turns the flash light off, 1 on (FlashLightToggleButton).
     */
    public void setFlash(int state) {
        // Stored even with no session yet; updatePreview applies it once the session is
        // configured.
        _flashState = state;
        updatePreview();
    }

    private void openCamera() {
        // With no cameras or no permission, nothing opens and the preview stays empty.
        if (_cameras.length == 0 || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            return;
        CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            String cameraId = _cameras[_cameraIndex].CameraId;
            _characteristics = manager.getCameraCharacteristics(cameraId);
            _openCallback = new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    // A callback that is no longer current, because closeCamera ran or a newer
                    // open started, closes its device.
                    if (_openCallback != this) {
                        camera.close();
                        return;
                    }
                    _cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    _cameraDevice = null;
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    camera.close();
                    _cameraDevice = null;
                }
            };
            // A null handler makes the callbacks run on the calling thread's looper, here the main
            // thread.
            manager.openCamera(cameraId, _openCallback, null);
        } catch (CameraAccessException | SecurityException e) {
            LogHelper.logException(e);
        }
    }

    private void closeCamera() {
        // Cleared first so any onOpened still pending sees a mismatch and closes its device.
        _openCallback = null;
        if (_session != null) {
            _session.close();
            _session = null;
        }
        if (_cameraDevice != null) {
            _cameraDevice.close();
            _cameraDevice = null;
        }
    }

    private void startPreview() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // The preview buffer gets the largest 4:3 size the camera offers up to 1920 wide.
        StreamConfigurationMap map = _characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null) {
            Size best = null;
            for (Size size : map.getOutputSizes(SurfaceTexture.class))
                if (size.getWidth() * 3 == size.getHeight() * 4 && size.getWidth() <= 1920 && (best == null || size.getWidth() > best.getWidth()))
                    best = size;
            if (best != null) {
                texture.setDefaultBufferSize(best.getWidth(), best.getHeight());
                // The view's aspect is given with the buffer's height first and width second.
                mTextureView.setAspectRatio(best.getHeight(), best.getWidth());
            }
        }
        Surface surface = new Surface(texture);
        try {
            _previewRequest = _cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            _previewRequest.addTarget(surface);
            // Continuous focus runs until a tap switches the builder to AUTO mode.
            _previewRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Session callbacks are delivered on the main looper, so _session is only written on
            // the UI thread.
            _cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The device was closed while the session was being configured, so the session
                    // is not kept.
                    if (_cameraDevice == null)
                        return;
                    _session = session;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    LogHelper.logError("Camera preview could not be configured.");
                }
            }, new Handler(getMainLooper()));
        } catch (CameraAccessException e) {
            LogHelper.logException(e);
        }
    }

    private void updatePreview() {
        if (_session == null)
            return;
        // Torch mode keeps the light on in every preview frame.
        _previewRequest.set(CaptureRequest.FLASH_MODE, _flashState == Constants.FLASH_ON ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        try {
            // Replaces any earlier repeating request with the builder's current settings.
            _session.setRepeatingRequest(_previewRequest.build(), null, null);
        } catch (CameraAccessException e) {
            LogHelper.logException(e);
        }
    }

    /**
     * Focuses and meters on a tapped point; nx and ny run from 0 to 1 across the preview.
     */
    private void focusAt(float nx, float ny) {
        if (_session == null)
            return;
        // The crop region at zoom 1 and the sensor orientation let FocusHelper map the normalised
        // point to sensor regions.
        Rect crop = FocusHelper.cropRegionForZoom(_characteristics, 1f);
        int orientation = _characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        _previewRequest.set(CaptureRequest.CONTROL_AF_REGIONS, FocusHelper.afRegionsForNormalizedCoordinate(nx, ny, crop, orientation));
        _previewRequest.set(CaptureRequest.CONTROL_AE_REGIONS, FocusHelper.aeRegionsForNormalizedCoordinate(nx, ny, crop, orientation));
        // AUTO mode stays on the builder after this, so continuous focus does not resume until a
        // new preview is built.
        _previewRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        _previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        try {
            // A single capture carries the trigger START. The trigger is then reset to IDLE before
            // the repeating request is reissued, so focus is not retriggered on every frame.
            _session.capture(_previewRequest.build(), null, null);
        } catch (CameraAccessException e) {
            LogHelper.logException(e);
        }
        _previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        updatePreview();
    }

    /**
     * Maps the brightness bar onto the camera's exposure compensation range.
     */
    private void setExposure(int progress) {
        if (_session == null)
            return;
        Range<Integer> range = _characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (range == null)
            return;
        _previewRequest.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                range.getLower() + (range.getUpper() - range.getLower()) * progress / lightBar.getMax());
        updatePreview();
    }

    /**
     * Saves the current preview frame as a JPEG. Single mode returns it at once; Multiple mode
     * collects it as a thumbnail until OK.
     */
    private void takePhoto() {
        // The frame is taken at the view's resolution, not as a full sensor capture.
        Bitmap bitmap = mTextureView.getBitmap();
        IOFile file = _presenter.getImageFile();
        if (bitmap == null || file == null)
            return;
        // The stream closes either way; on a write failure the path is not recorded.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogHelper.logException(e);
            return;
        }
        _imagePaths.add(file.getPath());

        if (_selectionMode == ImageSelectionMode.Single) {
            // Single mode returns right away with only this photo.
            _presenter.saveImagesInvoked(RESULT_OK, _imagePaths);
            return;
        }
        // 64 dp in pixels, for example 128 at density 2.
        int side = (int) (64 * getResources().getDisplayMetrics().density);
        ImageView thumbnail = new ImageView(this);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail width is fixed and its height keeps the aspect: a 1080x1440 frame becomes
        // 128x170, then centre-cropped into the 128x128 slot.
        thumbnail.setImageBitmap(Bitmap.createScaledBitmap(bitmap, side, side * bitmap.getHeight() / bitmap.getWidth(), true));
        imagesLayout.addView(thumbnail, new LinearLayout.LayoutParams(side, side));
        // OK appears only once at least one photo has been taken.
        btnOk.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // First way the camera opens; onResume covers a texture that is already available.
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the texture view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
