package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test-only stand-in for the API 36 class of this name. Robolectric 4.18.1's ShadowWallpaperManager
 * refers to it, and the sdk 35 runtime lacks it, so without it WallpaperManager fails to load.
 */
public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
