/*
 * Wraps one launchable activity from a package query and holds its ApplicationInfo and
 * ResolveInfo. It exposes the package and activity names and works out a display label only when
 * asked. Callers must call resolveLabel and resolveActivityName before getLabel and
 * getActivityName, which return null until then.
 */
package com.lw.wp8Xlauncher.settings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.io.File;

public class AppEntry {

	private final Context context;

	private final ApplicationInfo appInfo;
	private final ResolveInfo resolveInfo;
	private final File apkFile;

	private String label;

	private boolean hasApk;
	private String customName;
	private String cachedLabel;
	private String activityName;

	public AppEntry(Context context, ApplicationInfo appInfo,
			ResolveInfo resolveInfo) {
		this.context = context;
		this.appInfo = appInfo;
		this.resolveInfo = resolveInfo;
		// The APK path is captured once, and resolveLabel tests whether this file exists.
		apkFile = new File(appInfo.sourceDir);
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public ApplicationInfo getAppInfo() {
		return appInfo;
	}

	public String getPackageName() {
		return getAppInfo().packageName;
	}

	public String getCustomName() {
		return customName;
	}

	public String getLabel() {
		return label;
	}

	public void resolveActivityName() {

		activityName = this.resolveInfo.activityInfo.name;

	}

	public void resolveLabel() {

		// hasApk starts false, so the first call always loads a label. Once a label has loaded
		// from an existing APK, later calls return early. When the APK is missing, the check runs
		// again on every call.
		if ((this.label == null && this.cachedLabel == null) || !hasApk) {
			if (!this.apkFile.exists()) {
				hasApk = false;
				this.label = appInfo.packageName;
			} else {
				hasApk = true;
				CharSequence label = this.resolveInfo.activityInfo
						.loadLabel(context.getPackageManager());

				this.label = label != null ? label.toString()
						: appInfo.packageName;

			}
		}
	}

	public String getActivityName() {
		return activityName;
	}

}
