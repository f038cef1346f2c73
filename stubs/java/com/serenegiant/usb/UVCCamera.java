// Plain stand-in written for this project (USB camera device): lets the code run without the
// UVC camera library. No USB camera is ever found.
package com.serenegiant.usb;

import android.view.Surface;

/**
 * One USB camera. Nothing opens one in the stand-in (no device ever connects), so every call only
 * keeps the state it names.
 */
public class UVCCamera {

    private USBMonitor.UsbControlBlock ctrlBlock;
    private Surface previewSurface;
    private boolean previewing;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        this.ctrlBlock = ctrlBlock;
    }

    public synchronized void setPreviewSize(int width, int height, int frameFormat) {
        if (ctrlBlock == null) {
            throw new IllegalArgumentException("camera not open");
        }
    }

    public synchronized void setPreviewDisplay(Surface surface) {
        previewSurface = surface;
    }

    public synchronized void startPreview() {
        previewing = ctrlBlock != null && previewSurface != null;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    public synchronized void startCapture(Surface surface) {
    }

    public synchronized void stopCapture() {
    }

    public synchronized void close() {
        stopPreview();
        ctrlBlock = null;
    }

    public synchronized void destroy() {
        close();
        previewSurface = null;
    }
}
