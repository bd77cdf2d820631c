/*
 * Stand-in, on the test class path only: an empty class of the SDK 36 name that Robolectric 4.18.1's
 * WallpaperManager shadow loads under sdk=35, where android-all lacks it. It does nothing.
 */
package android.app.wallpaper;

/**
 * Has no members here, unlike the SDK 36 class.
 */
public class WallpaperDescription {
}
