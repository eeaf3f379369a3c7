// Stand-in for the common library's BuildInfo: what kind of build is running
package CommonLibrary.Functions;

public final class BuildInfo {
    private BuildInfo() {
    }

    /** A developer build is one started with -Ddeveloper.build=true; any other build is a release. */
    public static boolean isDeveloperBuild() {
        return Boolean.getBoolean("developer.build");
    }

    /** Whether developer mode was asked for with -Ddeveloper.mode=true. */
    public static boolean isDeveloperModeRequested() {
        return Boolean.getBoolean("developer.mode");
    }
}
