// Stands in for android.app.wallpaper.WallpaperDescription (API 36), absent from the SDK 35
// android-all jar: Robolectric 4.18.1's ShadowWallpaperManager names it in its methods, so
// WallpaperManager cannot load under Robolectric without it. Nothing here calls it.
package android.app.wallpaper;

/**
 * Empty, unlike Android's class, which has members.
 */
public final class WallpaperDescription {
}
