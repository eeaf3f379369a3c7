// Stand-in for the desktop toolkit's FileIntent: files the system asks the program to open
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.nio.file.Path;
import java.util.List;

public final class FileIntent extends OpenIntent {
    public FileIntent(List<Path> paths) {
        super(paths);
    }
}
