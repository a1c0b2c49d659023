/*
 * Lists the device's cameras by probing ids "0" to "19" through the camera service and labels each
 * as main, selfie or other by lens facing. It then drops entries whose sensor active array size
 * equals one already kept. GetAllPhysicalCamerasOnDevice creates the CameraManager lazily and must
 * run before removeIdenticalCameras, which uses that manager without creating it. The result is an
 * array of PhysicalCameraDevice entries holding id, label and active array rectangle.
 */
package com.zalrilix.ajour.util.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraHelper {
    /**
     * These three labels are what PhysicalCameraDevice.Description holds.
     */
    public final static String WideOrOtherCamera = "Other";
    public final static String MainCamera = "Main";
    public final static String SelfieCamera = "Selfie";

    /**
     * Null until GetAllPhysicalCamerasOnDevice runs; it is then reused for every later lookup.
     */
    CameraManager manager;
    Context mContext;

    public CameraHelper(Context context) {
        mContext = context;
    }

    public PhysicalCameraDevice[] GetAllPhysicalCamerasOnDevice() {
        // Only the first back-facing camera gets the Main label; any later back-facing camera
        // falls through to Other.
        boolean FoundBackCamera = false;
        List<PhysicalCameraDevice> physicalCameraDeviceList = new ArrayList<PhysicalCameraDevice>();
        String[] idsToCheck = getIdsToCheck();

        if (manager == null) {
            manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        }

        for (String id : idsToCheck) {
            CameraCharacteristics chars = getCameraChars(id);
            if (chars != null) {
                // LENS_FACING 1 is back-facing and 0 is front-facing. Example: ids 0 back, 1
                // front, 2 back give Main, Selfie, Other.
                if (!FoundBackCamera && chars
                        .get(CameraCharacteristics.LENS_FACING) == 1) {
                    physicalCameraDeviceList.add(new PhysicalCameraDevice(id,
                            MainCamera,
                            chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)));
                    FoundBackCamera = true;
                } else if (chars.get(CameraCharacteristics.LENS_FACING) == 0) {
                    physicalCameraDeviceList.add(new PhysicalCameraDevice(id,
                            SelfieCamera,
                            chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)));
                } else
                    physicalCameraDeviceList.add(new PhysicalCameraDevice(id,
                            WideOrOtherCamera,
                            chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)));
            }
        }

        // Removes entries that duplicate another camera's active array size before the list
        // becomes an array.
        physicalCameraDeviceList = removeIdenticalCameras(physicalCameraDeviceList);
        return physicalCameraDeviceList.toArray(new PhysicalCameraDevice[physicalCameraDeviceList.size()]);
    }

    /**
     * Compares every pair by active array size, reading characteristics again from the manager.
     * For each i, an equal j is marked unless i or j is already marked, so the first of each equal
     * group survives. Example: sizes A, A, B, A mark indices 1 and 3 and keep 0 and 2. If a
     * CameraAccessException stops the loop, only the marks made so far are applied.
     */
    public List<PhysicalCameraDevice> removeIdenticalCameras(List<PhysicalCameraDevice> physicalCameraDeviceList) {

        List<PhysicalCameraDevice> devicesToBeRemoved = new ArrayList<>();
        try {
            for (int i = 0; i < physicalCameraDeviceList.size(); i++) {
                CameraCharacteristics characteristics1 = manager.getCameraCharacteristics(physicalCameraDeviceList.get(i).CameraId);
                Rect rect1 = characteristics1.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

                for (int j = 0; j < physicalCameraDeviceList.size(); j++) {
                    CameraCharacteristics characteristics2 = manager.getCameraCharacteristics(physicalCameraDeviceList.get(j).CameraId);
                    Rect rect2 = characteristics2.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

                    if (i != j) {
                        if (rect1.equals(rect2) && !devicesToBeRemoved.contains(physicalCameraDeviceList.get(i)) && !devicesToBeRemoved.contains(physicalCameraDeviceList.get(j)))
                            devicesToBeRemoved.add(physicalCameraDeviceList.get(j));
                    }
                }
            }
        } catch (CameraAccessException ex) {
            ex.printStackTrace();
        }

        // removeAll matches these same objects, since PhysicalCameraDevice keeps Object's identity
        // equals; the list passed in is changed in place and returned.
        physicalCameraDeviceList.removeAll(devicesToBeRemoved);
        return physicalCameraDeviceList;
    }

    /**
     * Returns "0" through "19"; no id outside this range is ever probed.
     */
    private String[] getIdsToCheck() {
        String[] ids = new String[20];
        for (int i = 0; i < 20; i++) {
            ids[i] = String.valueOf(i);
        }
        return ids;
    }

    /**
     * Returns null when the id is unknown (IllegalArgumentException) or the camera cannot be
     * reached, and the caller skips that id.
     */
    private CameraCharacteristics getCameraChars(String id) {
        CameraCharacteristics chars = null;
        try {
            chars = manager.getCameraCharacteristics(id);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (CameraAccessException ex) {
            ex.printStackTrace();
        }
        return chars;
    }

    /**
     * One enumerated camera: its id, its label and its sensor active array rectangle as read
     * during enumeration.
     */
    public class PhysicalCameraDevice implements Serializable {
        public String CameraId;
        public String Description;
        public Rect Rect;

        public PhysicalCameraDevice(String id, String description, Rect rect){
            CameraId = id;
            Description = description;
            Rect = rect;
        }
    }
}
