/*
 * Checks the log tags Logger builds and the static debug switch that lets d() through, reading
 * Robolectric's captured log.
 */
package com.pribenia.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @After
    public void debugOff() {
        // The switch is static, so it is reset for the tests that follow.
        Logger.setDebug(false);
    }

    @Test
    public void tagsNameCallerAndMethodAndDebugGatesD() {
        Logger.setDebug(false);
        Logger.v("Train", "string");
        Logger.v(this, "object");
        Logger.v(null, "none");
        Logger.d("Train", "hidden");
        // The tag has the form [sdklog|tag|calling method]: a string is used as is, an object
        // gives its simple class name, and null drops that part.
        assertEquals("string", ShadowLog.getLogsForTag("[sdklog|Train|tagsNameCallerAndMethodAndDebugGatesD]").get(0).msg);
        assertEquals("object", ShadowLog.getLogsForTag("[sdklog|LoggerTest|tagsNameCallerAndMethodAndDebugGatesD]").get(0).msg);
        assertEquals("none", ShadowLog.getLogsForTag("[sdklog|tagsNameCallerAndMethodAndDebugGatesD]").get(0).msg);
        // Still one entry, so d() logged nothing while debug was off.
        assertEquals(1, ShadowLog.getLogsForTag("[sdklog|Train|tagsNameCallerAndMethodAndDebugGatesD]").size());

        Logger.setDebug(true);
        Logger.d("Train", "shown");
        // Index 1, since the v() entry under the same tag comes first.
        assertEquals("shown", ShadowLog.getLogsForTag("[sdklog|Train|tagsNameCallerAndMethodAndDebugGatesD]").get(1).msg);
    }
}
