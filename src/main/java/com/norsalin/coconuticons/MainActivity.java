/*
 * Shows a home screen whose buttons all feed one click handler. Four buttons apply this app's
 * package as an icon theme to a launcher. The others open the wallpaper screen, this app's store
 * page, a share chooser, or a mail draft. Each launcher branch first calls installed, which asks
 * the package manager for that launcher. When it is missing, installed shows a dialog whose OK
 * button opens the launcher's store page through openStore, and no apply intent is sent.
 */
package com.norsalin.coconuticons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Launcher package names, used both for the install check and for the store link offered when
     * the check fails.
     */
    private static final String APEX = "com.anddoes.launcher";
    private static final String NOVA = "com.teslacoilsw.launcher";
    private static final String ADW = "org.adw.launcher";
    private static final String GO = "com.gau.go.launcherex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every id handled in onClick; the activity itself is the single listener, so an id added
        // here needs a matching case there or its click does nothing.
        int[] buttons = {R.id.apexApply, R.id.novaApply, R.id.adwApply, R.id.goApply,
                R.id.setWallpapersButton, R.id.rateButton, R.id.shareAppButton, R.id.sendMail};
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // This app's package name is the theme id sent to each launcher and the id in the rate
        // link.
        String pack = getPackageName();
        switch (view.getId()) {
            case R.id.apexApply:
                if (installed(APEX, R.string.installApex)) {
                    Intent apex = new Intent("com.anddoes.launcher.SET_THEME");
                    apex.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pack);
                    // Starts the launcher's activity in its own task rather than on top of this
                    // one.
                    apex.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(apex);
                }
                break;
            case R.id.novaApply:
                if (installed(NOVA, R.string.installNova)) {
                    Intent nova = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME");
                    // Limits the intent to the NOVA package so only that app receives it.
                    nova.setPackage(NOVA);
                    nova.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
                    nova.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pack);
                    nova.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(nova);
                }
                break;
            case R.id.adwApply:
                if (installed(ADW, R.string.installAdw)) {
                    Intent adw = new Intent("org.adw.launcher.SET_THEME");
                    adw.putExtra("org.adw.launcher.theme.NAME", pack);
                    startActivity(adw);
                }
                break;
            case R.id.goApply:
                if (installed(GO, R.string.installGO)) {
                    Intent go = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
                    go.putExtra("type", 1);
                    go.putExtra("pkgname", pack);
                    // The theme is sent as a broadcast, then the launcher's own launch intent is
                    // started so it opens after receiving the broadcast.
                    sendBroadcast(go);
                    startActivity(getPackageManager().getLaunchIntentForPackage(GO));
                }
                break;
            case R.id.setWallpapersButton:
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
            case R.id.rateButton:
                openStore(pack);
                break;
            case R.id.shareAppButton:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareText));
                // The chooser makes the user pick the target app each time, with R.string.share as
                // its title.
                startActivity(Intent.createChooser(share, getString(R.string.share)));
                break;
            case R.id.sendMail:
                // ACTION_SENDTO with a bare mailto: URI targets mail apps and leaves the recipient
                // empty.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                // With the current strings this gives the subject "Coconut Icons: Missing icons".
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": " + getString(R.string.missing));
                startActivity(mail);
                break;
        }
    }

    /** Whether the launcher is installed; if not, offers it in the store. */
    private boolean installed(final String launcher, int installMessage) {
        try {
            // Throws NameNotFoundException when no package of that name is installed; flags 0
            // requests no extra details.
            getPackageManager().getPackageInfo(launcher, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The dialog does not block, so false is returned at once and the store opens later,
            // only if the user presses OK.
            new AlertDialog.Builder(this)
                    .setMessage(installMessage)
                    .setPositiveButton(R.string.dialogok, (dialog, which) -> openStore(launcher))
                    .show();
            return false;
        }
    }

    private void openStore(String pack) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
    }
}
