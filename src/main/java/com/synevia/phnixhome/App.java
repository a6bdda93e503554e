/*
 * Application class that stores the application context in a static field at startup and
 * initializes ApiClient. It also keeps the font scale at its default, so the system's text size
 * setting does not enlarge or shrink app text.
 */
package com.synevia.phnixhome;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

import com.synevia.phnixhome.model.http.ApiClient;

public class App extends MultiDexApplication {

    public static Context appContext;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Example: a system font size of 1.3 gives fontScale 1.3, so the resources are updated
        // with a default configuration whose fontScale is 1.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {//非默认值
            // Called only for its side effect: it resets the scale before super passes the change
            // on.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ApiClient.init(this);
        // DeviceManager (set up through HomePresenter's DeviceManager.init()) registers the Gizwits
        // SDK listener.
    }
}
