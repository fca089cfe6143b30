/*
 * Opens the wallpaper screen, checks that it has one page per listed name, then selects the third
 * page and applies it. The wallpaper manager must then hold that drawable rather than the first,
 * and the confirmation toast must have been shown.
 */
package com.norsalin.coconuticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    @Test
    public void setsTheWallpaperOfThePageShown() {
        WallpaperActivity activity = Robolectric.setupActivity(WallpaperActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(activity.getResources().getStringArray(R.array.wallpapers).length, pager.getAdapter().getCount());

        // Index 2 is the third page; the checks below rely on the array listing wallpaper_1 first
        // and wallpaper_3 third.
        pager.setCurrentItem(2);
        activity.findViewById(R.id.applySelectedWallpaper).performClick();

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        assertTrue(wallpaperManager.hasResourceWallpaper(R.drawable.wallpaper_3));
        // Shows the applied wallpaper follows the selected page instead of the first one.
        assertFalse(wallpaperManager.hasResourceWallpaper(R.drawable.wallpaper_1));
        assertEquals(activity.getString(R.string.appliedWallpaper), ShadowToast.getTextOfLatestToast());
    }
}
