// Plain stand-in written for this project (USB camera device): lets the code run without the
// UVC camera library. No USB camera is ever found.
package com.serenegiant.usb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Lets the user pick a USB camera; the stand-in tells that none was found. */
public class CameraDialog {

    public interface CameraDialogParent {
        USBMonitor getUSBMonitor();

        void onDialogResult(boolean canceled);
    }

    private CameraDialog() {
    }

    public static void showDialog(final Activity parent) {
        new AlertDialog.Builder(parent)
                .setMessage("未找到USB摄像头")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (parent instanceof CameraDialogParent) {
                            ((CameraDialogParent) parent).onDialogResult(true);
                        }
                    }
                })
                .show();
    }
}
