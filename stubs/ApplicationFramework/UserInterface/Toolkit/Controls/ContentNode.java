// Stand-in for the toolkit's ContentNode: a piece of window content that is updated while shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ContentNode extends LiveContent {
    /** The context of the window the content is mounted in. */
    MountedContext window();

    /** The content's state now: attached while its host is in a window's control tree. */
    default ContentState state() {
        ContentHost host = host();
        return new ContentState(host != null && host.isAttached());
    }
}
