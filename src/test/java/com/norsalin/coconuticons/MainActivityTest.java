/*
 * Drives MainActivity under Robolectric by clicking its buttons and reading back the intents,
 * broadcasts and dialogs that the shadows recorded. start builds a fresh activity before each
 * test. getNextStartedActivity takes started intents from a queue in order, so each click is
 * checked before the next one. The launcher tests control installed by registering packages with
 * the shadow package manager, or by leaving them absent.
 */
package com.norsalin.coconuticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PACK = "com.norsalin.coconuticons";

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // Runs the activity through its creation steps, so onCreate has already registered the
        // click listeners.
        activity = Robolectric.setupActivity(MainActivity.class);
        shadow = shadowOf(activity);
    }

    @Test
    public void mainScreenShowsItsViewsByTheirIds() {
        assertNotNull(activity.findViewById(R.id.header));
        // These expected values are the English resource texts.
        assertEquals("Apply the icons", ((TextView) activity.findViewById(R.id.ApplyThemeTitle)).getText().toString());
        assertEquals("Apply to GO Launcher", activity.findViewById(R.id.goApply).getContentDescription());
        assertEquals("Ask for missing icons", ((Button) activity.findViewById(R.id.sendMail)).getText().toString());
        assertEquals("Coconut Icons", activity.getString(R.string.app_name));
    }

    @Test
    public void appliesThePackToEachInstalledLauncher() {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Registering each package makes getPackageInfo succeed, so installed returns true for all
        // four launchers.
        for (String launcher : new String[] {"com.anddoes.launcher", "com.teslacoilsw.launcher", "org.adw.launcher", "com.gau.go.launcherex"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = launcher;
            packages.installPackage(info);
        }
        // The GO branch starts getLaunchIntentForPackage, which needs a MAIN/LAUNCHER activity in
        // that package. This component and filter make the intent resolve to goHome.
        ComponentName goHome = new ComponentName("com.gau.go.launcherex", "com.gau.go.launcherex.Home");
        packages.addActivityIfNotPresent(goHome);
        IntentFilter launcherEntry = new IntentFilter(Intent.ACTION_MAIN);
        launcherEntry.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(goHome, launcherEntry);

        activity.findViewById(R.id.apexApply).performClick();
        Intent apex = shadow.getNextStartedActivity();
        assertEquals("com.anddoes.launcher.SET_THEME", apex.getAction());
        assertEquals(PACK, apex.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME"));
        assertTrue((apex.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        activity.findViewById(R.id.novaApply).performClick();
        Intent nova = shadow.getNextStartedActivity();
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", nova.getAction());
        assertEquals("com.teslacoilsw.launcher", nova.getPackage());
        assertEquals("GO", nova.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE"));
        assertEquals(PACK, nova.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
        assertTrue((nova.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        activity.findViewById(R.id.adwApply).performClick();
        Intent adw = shadow.getNextStartedActivity();
        assertEquals("org.adw.launcher.SET_THEME", adw.getAction());
        assertEquals(PACK, adw.getStringExtra("org.adw.launcher.theme.NAME"));

        activity.findViewById(R.id.goApply).performClick();
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The latest broadcast is the one sent by the goApply click.
        Intent go = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", go.getAction());
        assertEquals(1, go.getIntExtra("type", 0));
        assertEquals(PACK, go.getStringExtra("pkgname"));
        assertEquals(goHome, shadow.getNextStartedActivity().getComponent());
        // All launchers are installed, so no install dialog may have appeared.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offersAMissingLauncherInTheStore() {
        // No launcher is registered in this test, so installed fails and shows the dialog.
        activity.findViewById(R.id.novaApply).performClick();
        // Null means the click started no activity.
        assertNull(shadow.getNextStartedActivity());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.installNova), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click queued on the main looper, so the store intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link uses the missing launcher's package, not this app's.
        assertEquals("market://details?id=com.teslacoilsw.launcher", store.getDataString());
    }

    @Test
    public void wallpapersButtonOpensTheWallpaperScreen() {
        activity.findViewById(R.id.setWallpapersButton).performClick();
        assertEquals(WallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateButtonOpensThisAppInTheStore() {
        activity.findViewById(R.id.rateButton).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PACK, rate.getDataString());
    }

    @Test
    public void shareButtonSharesTheTextThroughAChooser() {
        activity.findViewById(R.id.shareAppButton).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT and its title in EXTRA_TITLE.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.shareText), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendMailWritesAMessageAboutMissingIcons() {
        activity.findViewById(R.id.sendMail).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // app_name and missing joined by ": ".
        assertEquals("Coconut Icons: Missing icons", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
