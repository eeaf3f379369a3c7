// Stand-in for ScreenReaderSupport
package ApplicationFramework;

public enum ScreenReaderSupport implements CommonLibrary.Option<ScreenReaderSupport> {
    AUTOMATIC,
    ON,
    OFF
}
