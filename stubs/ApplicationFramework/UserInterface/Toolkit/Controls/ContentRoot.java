// Stand-in for the toolkit's ContentRoot: the root a window's content is built in: its options, blocking and task host
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Optional;

public interface ContentRoot {
    Options options();

    /** Sets which actions the window blocks while idle, while busy and always. */
    void setActionBlocking(ActionBlocking blocking);

    /** The host the window's tasks run in. */
    TaskHost taskHost();

    /** The options a window's content is built with. */
    record Options(Optional<?> busyActions) {
    }
}
