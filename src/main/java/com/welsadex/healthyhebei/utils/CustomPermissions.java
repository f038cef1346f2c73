/*
 * Wraps the runtime request for one permission, from either an Activity or a support Fragment, and
 * reports the outcome through two abstract callbacks that a subclass supplies. A check method
 * calls agreeSomeThings at once when the permission is already held. Otherwise it asks the system
 * directly or, when the platform says a reason should be shown, first shows a dialog with the
 * rationale text. The host must forward its onRequestPermissionsResult to the matching result
 * method, which calls agreeSomeThings on a grant and, on a denial, either shows the rationale
 * dialog again or calls refuseSomeThings.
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
 * 自己封装的权限类
 **/

public abstract class CustomPermissions {

    /**
     * Only one of activity or fragment is set, depending on the constructor. The Activity methods
     * need the first and the Fragment methods need the second.
     */
    private Activity activity;
    private Fragment fragment;
    private String rationale;// 拒绝授予该权限的提示信息
    private String permission;
    /**
     * Compared with the code that arrives in the result methods. Results carrying any other code
     * are ignored.
     */
    private int requstCode;

    public CustomPermissions(Activity activity, String permission, int requstCode) {
        this.activity = activity;
        this.permission = permission;
        this.requstCode = requstCode;
    }

    public CustomPermissions(Fragment fragment, String permission, int requstCode) {
        this.fragment = fragment;
        this.permission = permission;
        this.requstCode = requstCode;
    }


    /**
     * 封装成供Fragment去请求一个权限
     *
     * @param rationale
     */
    public void checkFragmentSinglePermission(String rationale) {
        // Stored so the result method can show the same message after a further denial, which
        // means a check method has to run before its result method.
        this.rationale = rationale;
        // Checked against the fragment's host activity, so the fragment must be attached when this
        // runs.
        int result = ContextCompat.checkSelfPermission(fragment.getActivity(), permission);
        if (result != PackageManager.PERMISSION_GRANTED)//Permission is not granted
        {
            boolean isSecond = fragment.shouldShowRequestPermissionRationale(permission);
            //没有权限之后是否要再次请求授予该权限;shouldShowRequestPermissionRationale如果用户拒绝这个权限请求时返回true
            if (isSecond) {
                // 用户拒绝过这个权限了，应该提示用户，为什么需要这个权限。
                new AlertDialog.Builder(fragment.getActivity()).setMessage(rationale)
                        .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Fragment.requestPermissions delivers the answer to the
                                // fragment's own onRequestPermissionsResult, which should pass it
                                // to setFragmentSingleOnRequestPermissionsResult.
                                fragment.requestPermissions(new String[]{permission}, requstCode);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling the rationale dialog counts as a refusal, and the system is
                        // not asked.
                        refuseSomeThings();
                    }
                }).show();
            } else {
                //申请一个（或多个）权限，如果权限已经申请过了，则这条语句不起任何作用
                fragment.requestPermissions(new String[]{permission}, requstCode);
            }
        } else {
            //如果用户同意这个权限请求
            agreeSomeThings();
        }
    }

    /**
     * 封装成供Activity去请求一个权限
     *
     * @param rationale
     */
    public void checkActivitySinglePermission(String rationale) {
        this.rationale = rationale;
        int result = ContextCompat.checkSelfPermission(activity, permission);
        if (result != PackageManager.PERMISSION_GRANTED)//Permission is not granted
        {
            boolean isSecond = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            //没有权限之后是否要再次请求授予该权限;shouldShowRequestPermissionRationale如果用户拒绝这个权限请求时返回true
            if (isSecond) {
                // 用户拒绝过这个权限了，应该提示用户，为什么需要这个权限。
                new AlertDialog.Builder(activity).setMessage(rationale)
                        .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The answer arrives in the activity's onRequestPermissionsResult,
                                // which should pass it to
                                // setActivitySingleOnRequestPermissionsResult.
                                ActivityCompat.requestPermissions(activity, new String[]{permission}, requstCode);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refuseSomeThings();
                    }
                }).show();
            } else {
                //申请一个（或多个）权限，如果权限已经申请过了，则这条语句不起任何作用
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requstCode);
            }
        } else {
            //如果用户同意这个权限请求
            agreeSomeThings();
        }
    }


    /**
     * Fragment 请求权限结果回调 必须要在主页面返回操作后后调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void setFragmentSingleOnRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == requstCode) {
            // Only the first grant result is read, to match the single permission requested. An
            // empty array, as happens when the request is cancelled, takes the denial branch.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                agreeSomeThings();
            } else {
                boolean isSecond = fragment.shouldShowRequestPermissionRationale(permission);

                //没有权限之后是否要再次请求授予该权限,如果用户选择了“不再提示”这一项，那么这个方法也会返回false.
                if (isSecond) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setMessage(rationale)
                            .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                                // Asks again with the same code, so the answer returns through
                                // this method. The cycle repeats until the permission is granted,
                                // the dialog is cancelled, or no rationale is offered.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 用户拒绝过这个权限了，应该提示用户，为什么需要这个权限。
                                    fragment.requestPermissions(new String[]{permission}, requestCode);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refuseSomeThings();
                        }
                    }).show();
                } else {
                    // No rationale is to be shown, so no further prompt is made and the subclass
                    // is told of the refusal.
                    refuseSomeThings();
                }
            }
        }
    }

    /**
     * Activity 请求权限结果回调 必须要在主页面返回操作后后调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void setActivitySingleOnRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == requstCode) {
            // Same rules as the Fragment variant: only the first grant result is read, and an
            // empty array counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                agreeSomeThings();
            } else {
                boolean isSecond = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                //没有权限之后是否要再次请求授予该权限,如果用户选择了“不再提示”这一项，那么这个方法也会返回false.
                if (isSecond) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(rationale)
                            .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                                // The dialog is built from the rationale stored by
                                // checkActivitySinglePermission.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 用户拒绝过这个权限了，应该提示用户，为什么需要这个权限。
                                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refuseSomeThings();
                        }
                    }).show();
                } else {
                    // No rationale is to be shown, so the denial stands for this round.
                    refuseSomeThings();
                }
            }
        }
    }

    /**
     * Called when the permission is already held, or when the forwarded result reports it granted.
     */
    public abstract void agreeSomeThings();

    /**
     * Called when a rationale dialog is cancelled, or when a denial comes back with no rationale
     * to show.
     */
    public abstract void refuseSomeThings();


}
