package com.zalrilix.ajour.ui.activity;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.zalrilix.ajour.application.AjourApplication;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * AjourApplication as a device starts it: a device creates the manifest's content providers
 * before Application.onCreate, Robolectric 4.18 does not. FirebaseInitProvider is one of them,
 * and util/LogHelper needs the FirebaseApp it initialises.
 */
public class DeviceApplication extends AjourApplication {

    @Override
    public void onCreate() {
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
