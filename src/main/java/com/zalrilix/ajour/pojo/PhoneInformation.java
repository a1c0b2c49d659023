/*
 * Gathers a snapshot of device and app details in its constructor: manufacturer, model and OS
 * release from Build, the username of the application's current user, and the app's version name
 * from the package manager. When the package lookup fails, the exception is logged and the version
 * falls back to "unknown".
 */
package com.zalrilix.ajour.pojo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.util.LogHelper;

public class PhoneInformation
{
	private String IMEI, IMSI, DeviceManufacturer, DeviceModel, OSVersion, Username, AppVersion;
	
	public PhoneInformation(Context ctx)
	{
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		DeviceManufacturer = Build.MANUFACTURER;
		DeviceModel = Build.MODEL;
		OSVersion = Build.VERSION.RELEASE;
		// A current user must be available when this object is built, since its username is read
		// right away.
		Username = AjourApplication.getCurrentUser().getUsername();
		
		String packageName = ctx.getPackageName();
		PackageManager packageManager = ctx.getPackageManager();
		String version;
		try
		{
			PackageInfo info;
			info = packageManager.getPackageInfo(packageName, 0);
			version = info.versionName;
		}
		catch (NameNotFoundException ex)
		{
			LogHelper.logException(ex);
			version = "unknown";
		}
		
		AppVersion = version;
	}
}
