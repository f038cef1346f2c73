/*
 * Runs a single runtime permission request for either an Activity or a Fragment and reports the
 * outcome through two abstract callbacks. A subclass picks the host through its constructor, calls
 * the matching requestPermission method, and forwards the host's permission result to the matching
 * on...PermissionResult method. If the permission is already held, onPermissionGranted fires at
 * once. When the system says a rationale should be shown, a dialog with the rationale text asks
 * the user to go on or cancel before the system prompt appears. Only the host passed to the
 * constructor is set, so the Activity and Fragment methods must not be mixed.
 */
package com.welsadex.healthyhebei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 权限请求
 */
public abstract class PermissionRequester {

    /**
     * Only one of activity and fragment is set, depending on which constructor was used.
     */
    private Activity activity;
    private Fragment fragment;

    private String permission;
    /**
     * Compared with incoming result codes so that results for other requests are ignored.
     */
    private int requestCode;
    /**
     * Stored on each request so the result handlers can show the same text when they ask again.
     */
    private String rationale;

    public PermissionRequester(Activity active, String permission, int requestCode) {
        this.activity = active;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    public PermissionRequester(Fragment fragment, String permission, int requestCode) {
        this.fragment = fragment;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    /**
     * Uses the fragment's own requestPermissions, so the system result goes to the fragment's
     * onRequestPermissionsResult, which should call onFragmentPermissionResult.
     */
    public void requestPermissionForFragment(String rationale) {
        this.rationale = rationale;
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                new AlertDialog.Builder(fragment.getActivity()).setMessage(rationale)
                        .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                fragment.requestPermissions(new String[]{permission}, requestCode);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling the rationale dialog counts as a denial, and the
                                // system prompt is never shown.
                                onPermissionDenied();
                            }
                        })
                        .show();
            } else {
                fragment.requestPermissions(new String[]{permission}, requestCode);
            }
        } else {
            onPermissionGranted();
        }
    }

    /**
     * Activity counterpart of requestPermissionForFragment; the result goes to the activity's
     * onRequestPermissionsResult, which should call onActivityPermissionResult.
     */
    public void requestPermissionForActivity(String rationale) {
        this.rationale = rationale;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onPermissionDenied();
                            }
                        }).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        } else {
            onPermissionGranted();
        }
    }

    public void onFragmentPermissionResult(final int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == this.requestCode) {
            // Only the first grant result is checked because only one permission is requested; an
            // empty array, as delivered when a request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                // After a denial this is true when the user may still be asked, so the dialog
                // offers another try; false means the system will not prompt again, for example
                // after "don't ask again", so the denial is final.
                if (fragment.shouldShowRequestPermissionRationale(permission) == true) {
                    new AlertDialog.Builder(fragment.getActivity())
                            .setMessage(rationale)
                            .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // requestCode here is the parameter, which equals
                                    // this.requestCode because of the check above.
                                    fragment.requestPermissions(new String[]{permission}, requestCode);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onPermissionDenied();
                                }
                            })
                            .show();
                } else {
                    onPermissionDenied();
                }
            }
        }
    }

    /**
     * Activity counterpart of onFragmentPermissionResult, with the same decision rules.
     */
    public void onActivityPermissionResult(final int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == this.requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    new AlertDialog.Builder(activity)
                            .setMessage(rationale)
                            .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(activity, new
                                            String[]{permission}, requestCode);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onPermissionDenied();
                                }
                            })
                            .show();
                } else {
                    onPermissionDenied();
                }
            }
        }
    }

    /**
     * Called right away when the permission is already held, or later from a result handler after
     * the system grants it.
     */
    public abstract void onPermissionGranted();

    /**
     * Called when the user cancels a rationale dialog or when a system denial is final.
     */
    public abstract void onPermissionDenied();
}
