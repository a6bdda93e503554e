package com.synevia.phnixhome.view.me;

import android.support.annotation.NonNull;

import com.synevia.baselib.util.PhotoHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Starts the camera for request 988 or the gallery picker (result code 765) for request 749,
 * depending on the AndPermission.hasPermission check. Otherwise it offers the settings dialog.
 */
class PermissionResultListener implements PermissionListener {
    final UserFragment fragment;

    PermissionResultListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // 权限申请成功回调。
        if (AndPermission.hasPermission(fragment.getContext(), grantPermissions)) {
            // These codes must match the ones set by the avatar sheet in UserFragment.
            switch (requestCode) {
                case 988:
                    // 相机权限：拍照
                    fragment.takePhoto();
                    break;
                case 749:
                    // 存储权限：从相册选图
                    PhotoHelper.startPick(fragment, 765);
                    break;
                default:
                    break;
            }
        } else {
            // 权限申请失败，弹框提示用户并跳转到权限设置页面。
            AndPermission.defaultSettingDialog(fragment.getActivity(), 616)
                    .show();
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // This uses the same routing as onSucceed, so the outcome depends on the
        // AndPermission.hasPermission result and not on which callback ran.
        if (AndPermission.hasPermission(fragment.getContext(), deniedPermissions)) {
            switch (requestCode) {
                case 988:
                    fragment.takePhoto();
                    break;
                case 749:
                    PhotoHelper.startPick(fragment, 765);
                    break;
                default:
                    break;
            }
        } else {
            // 权限申请失败，弹框提示用户并跳转到权限设置页面。
            AndPermission.defaultSettingDialog(fragment.getActivity(), 616)
                    .show();
        }
    }
}
