/*
 * Shows a dialog with fixed text. Its OK button opens this app's system details page through
 * startActivityForResult, so the activity later gets DEFAULT_SETTINGS_REQ_CODE in
 * onActivityResult. Cancel only closes the dialog. Create it with Builder, then call show.
 */
package com.milavia.permiss.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被永久拒绝时，引导到系统设置页；返回时 onActivityResult 收到 {@link #DEFAULT_SETTINGS_REQ_CODE}
 */
public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    public void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(builder.rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The package Uri points the settings screen at the calling activity's own
                    // package.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        /**
         * The title and message are fixed strings, and the builder has no setters for them.
         */
        private final String title = "需要权限";
        private final String rationale = "没有所需的权限，应用可能不能正常使用。请在设置中打开权限。";

        public Builder(Activity activity) {
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
