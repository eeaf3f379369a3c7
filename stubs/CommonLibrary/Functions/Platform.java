// Stand-in for the common library's Platform: which operating system runs the program
package CommonLibrary.Functions;

import java.util.Locale;

public final class Platform {
    private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

    private Platform() {
    }

    public static boolean isWindows() {
        return OS.startsWith("windows");
    }

    public static boolean isMac() {
        return OS.startsWith("mac");
    }

    /** Developer mode: asked for, and honoured only in a developer build. */
    public static boolean isDeveloperMode() {
        return BuildInfo.isDeveloperBuild() && BuildInfo.isDeveloperModeRequested();
    }
}
