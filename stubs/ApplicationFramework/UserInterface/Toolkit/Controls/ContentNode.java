// Stand-in for the toolkit's ContentNode: a piece of window content that is updated while shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ContentNode extends LiveContent {
    /** The context of the window the content is mounted in. */
    MountedContext window();
}
