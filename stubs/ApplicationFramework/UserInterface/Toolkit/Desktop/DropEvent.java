// Stand-in for the desktop toolkit's DropEvent: files dropped on a window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.nio.file.Path;
import java.util.List;

public class DropEvent {
    private final List<Path> paths;

    public DropEvent(List<Path> paths) {
        this.paths = List.copyOf(paths);
    }

    public List<Path> paths() {
        return paths;
    }
}
