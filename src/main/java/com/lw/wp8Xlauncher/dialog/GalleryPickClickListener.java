package com.lw.wp8Xlauncher.dialog;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.otheractivity.NewSettingActivity;

class GalleryPickClickListener implements View.OnClickListener {
    GalleryPickClickListener() {
    }

    /**
     * On API 23 and up, the picker opens only if storage permission is already granted.
     * Otherwise this click only requests it under code 2, and no picker
     * opens.
     */
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Launcher.activity.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                BackgroundSettingLayout.pickImage();
            } else {
                ActivityCompat.requestPermissions(Launcher.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            BackgroundSettingLayout.pickImage();
        }
        // The overlay is hidden and any open settings screen is finished on every path, including
        // the one that only requested permission.
        PanelState.overlayView.setVisibility(View.GONE);
        Activity settingActivity = NewSettingActivity.instance;
        if (settingActivity != null) {
            settingActivity.finish();
        }
    }
}
