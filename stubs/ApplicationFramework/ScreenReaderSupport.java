// Stand-in for ScreenReaderSupport
package ApplicationFramework;

public enum ScreenReaderSupport {
    AUTOMATIC,
    ON
}
