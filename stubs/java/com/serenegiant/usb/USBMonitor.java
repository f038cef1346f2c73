// Plain stand-in written for this project (USB camera device): lets the code run without the
// UVC camera library. No USB camera is ever found.
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

/** Watches for USB cameras. The stand-in sees none, so the listener is never called. */
public final class USBMonitor {

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /** The open connection to one device; the stand-in never opens one. */
    public static final class UsbControlBlock {
        private UsbControlBlock() {
        }
    }

    private final OnDeviceConnectListener listener;
    private boolean registered;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.listener = listener;
    }

    public synchronized void register() {
        registered = true;
    }

    public synchronized void unregister() {
        registered = false;
    }

    public synchronized void destroy() {
        registered = false;
    }

    /** The number of USB cameras attached: always 0. */
    public int getDeviceCount() {
        return 0;
    }
}
