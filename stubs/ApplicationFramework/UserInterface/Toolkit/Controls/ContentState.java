// Stand-in for the toolkit's ContentState: where a piece of window content stands in its life, read at one moment
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Whether the content was in a window's control tree when the state was read. */
public record ContentState(boolean attached) {
    public boolean isAttached() {
        return attached;
    }
}
