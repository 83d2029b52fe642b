package mobi.zendanix.sdk.util;

import android.content.Context;

public class MetricUtil {

    /** dp to whole pixels for this screen's density. */
    public static int getDip(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
