// Stand-in for ScreenReaderMode
package ApplicationFramework;

public enum ScreenReaderMode {
    AUTOMATIC,
    OFF,
    ON
}
