// Stand-in for the application framework's ApplicationInfo: the name, version and build of the running program
package ApplicationFramework;

public record ApplicationInfo(String name, String version, int buildNumber) {
}
