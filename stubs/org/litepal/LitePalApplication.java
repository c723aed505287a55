// Stand-in for LitePal 1.x (org.litepal.LitePalApplication, not served): an Application that keeps
// its context for DataSupport's database.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
