// Stand-in for the native QkMediaPlayer (libqkplayer.so, not available): only the static calls the
// app makes. There is no native library here; the app's QkVideoView plays through MediaPlayer.
package com.cydarex.playsdk;

public class QkMediaPlayer {

    private static boolean librariesLoaded = false;
    private static String profiledLibrary = null;

    /** Would load the native libraries once, through the given loader (null: the default). */
    public static void loadLibrariesOnce(Object libLoader) {
        librariesLoaded = true;
    }

    /** Would start native profiling of the named library. */
    public static void native_profileBegin(String libName) {
        profiledLibrary = libName;
    }

    public static void native_profileEnd() {
        profiledLibrary = null;
    }
}
