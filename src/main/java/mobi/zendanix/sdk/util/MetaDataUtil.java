package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {

    /** An integer from the application's manifest meta-data, or def when it is absent. */
    public static int getInt(Context context, String key, int def) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? def : info.metaData.getInt(key, def);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }
}
