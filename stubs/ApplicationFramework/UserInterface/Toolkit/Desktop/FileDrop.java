// Stand-in for the desktop toolkit's FileDrop: files dropped on a window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.nio.file.Path;
import java.util.List;

public final class FileDrop extends DropEvent {
    public FileDrop(List<Path> paths) {
        super(paths);
    }
}
