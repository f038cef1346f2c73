/*
 * Shows a phone inquiry screen whose call button asks for the CALL_PHONE permission through
 * PermissionRequester. The system's answer comes back to onRequestPermissionsResult, which hands
 * it to the helper stored in permissionHelper.
 */
package com.welsadex.healthyhebei.frag;

import android.Manifest;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.utils.PermissionRequester;

public class PhoneInquireFragment extends BaseFragment {
    PermissionRequester permissionHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tel_inquire;
    }

    @Override
    public void initView() {
    }


    @OnClick(R.id.call)
    public void call() {
        // Each click replaces the stored helper, so results go to the latest request, made with
        // request code 1.
        permissionHelper = new PermissionRequester(this, Manifest.permission.CALL_PHONE, 1) {

            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied() {

            }
        };
        permissionHelper.requestPermissionForFragment("健康河北正在申请拨打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the helper is gone if the fragment was recreated while the request was pending
        if (permissionHelper != null) {
            permissionHelper.onFragmentPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
