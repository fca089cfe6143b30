/*
 * Checks, from the packaged resources, that launchers can find the app as an icon pack and that
 * every drawable its icon mapping names exists. The test queries activities for four theme actions
 * and expects MainActivity as the single match each time. It then reads the config_iconpack flag,
 * walks the appfilter XML, and checks the icon_pack array.
 */
package com.norsalin.coconuticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconPackTest {
    private static final String PACK = "com.norsalin.coconuticons";

    @Test
    public void launchersFindThePackAndResolveItsIcons() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Each action must resolve to exactly one activity; the action string is the failure
        // message.
        for (String action : new String[] {"com.anddoes.launcher.THEME", "com.novalauncher.THEME", "org.adw.launcher.THEMES", "com.gau.go.launcherex.theme"}) {
            List<ResolveInfo> found = packageManager.queryIntentActivities(new Intent(action), 0);
            assertEquals(action, 1, found.size());
            assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        }

        Resources resources = packageManager.getResourcesForApplication(PACK);
        assertTrue(resources.getBoolean(resources.getIdentifier("config_iconpack", "bool", PACK)));
        XmlResourceParser appfilter = resources.getXml(resources.getIdentifier("appfilter", "xml", PACK));
        int items = 0;
        // Pulls parser events until END_DOCUMENT, looking only at start tags.
        for (int event = appfilter.next(); event != XmlPullParser.END_DOCUMENT; event = appfilter.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (appfilter.getName().equals("iconmask")) {
                assertDrawable(resources, appfilter.getAttributeValue(null, "img1"));
            } else if (appfilter.getName().equals("item")) {
                // Requires the form ComponentInfo{package/class}, such as
                // ComponentInfo{a.b/a.b.Main}; the class part also allows $ for nested classes.
                assertTrue(appfilter.getAttributeValue(null, "component").matches("ComponentInfo\\{[\\w.]+/[\\w.$]+\\}"));
                assertDrawable(resources, appfilter.getAttributeValue(null, "drawable"));
                items++;
            }
        }
        String[] iconPack = resources.getStringArray(resources.getIdentifier("icon_pack", "array", PACK));
        // The appfilter must have at least 24 item entries and icon_pack at least 24 names.
        assertTrue(items >= 24 && iconPack.length >= 24);
        for (String name : iconPack) {
            assertDrawable(resources, name);
        }
    }

    private static void assertDrawable(Resources resources, String name) {
        // getIdentifier returns 0 when no drawable of that name exists; the name is the failure
        // message.
        assertNotEquals(name, 0, resources.getIdentifier(name, "drawable", PACK));
    }
}
