/*
 * Shows the wallpapers listed by name in a string array as swipeable full-screen pages and sets
 * the page on screen as the system wallpaper. onCreate resolves each name to a drawable id once,
 * into the wallpapers field. The pager adapter and applyWallpaper both index that field by page
 * position, so a page's position is also its array index.
 */
package com.norsalin.coconuticons;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

public class WallpaperActivity extends Activity {
    private ViewPager pager;
    private int[] wallpapers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        String[] names = getResources().getStringArray(R.array.wallpapers);
        // Sized from the names so getCount reports one page per listed name.
        wallpapers = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            wallpapers[i] = getResources().getIdentifier(names[i], "drawable", getPackageName());
        }
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return wallpapers.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's ImageView is its own key, because instantiateItem returns the view
                // it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(WallpaperActivity.this);
                page.setImageResource(wallpapers[position]);
                // Fills the page while keeping the image's aspect ratio, cropping whatever
                // overflows.
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setContentDescription(getString(R.string.wallpaperPickerDescription));
                // The adapter must attach the page itself; destroyItem detaches the same object
                // later.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.applySelectedWallpaper).setOnClickListener(view -> applyWallpaper());
    }

    private void applyWallpaper() {
        try {
            // getCurrentItem is the index of the page on screen, so page 2 applies the drawable
            // for the third name.
            WallpaperManager.getInstance(this).setResource(wallpapers[pager.getCurrentItem()]);
            Toast.makeText(this, R.string.appliedWallpaper, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On failure only the log records it, because the toast call comes after setResource
            // and is skipped.
            Log.e("WallpaperActivity", "Could not set the wallpaper", e);
        }
    }
}
