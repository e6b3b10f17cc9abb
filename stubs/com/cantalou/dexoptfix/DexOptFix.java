// Stand-in for the DexOptFix library, which can't be had: nothing to fix on this runtime.
package com.cantalou.dexoptfix;

import android.content.Context;
import android.util.Log;

public class DexOptFix {
    public static void fix(Context context) {
        Log.i("DexOptFix", "fix " + context.getPackageName());
    }
}
