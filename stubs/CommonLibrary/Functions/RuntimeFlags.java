// Stand-in for the common library's RuntimeFlags: switches given on the command line
package CommonLibrary.Functions;

public final class RuntimeFlags {
    private RuntimeFlags() {
    }

    /** Window automation, asked for with -Dautomation=true. */
    public static boolean automationEnabled() {
        return Boolean.getBoolean("automation");
    }

    /** Automation in a release build, asked for with -Dautomation.release=true. */
    public static boolean releaseAutomationRequested() {
        return Boolean.getBoolean("automation.release");
    }
}
