// Stand-in for the desktop toolkit's OpenIntent: files the system asks the program to open
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.nio.file.Path;
import java.util.List;

public class OpenIntent {
    private final List<Path> paths;

    public OpenIntent(List<Path> paths) {
        this.paths = List.copyOf(paths);
    }

    public List<Path> paths() {
        return paths;
    }
}
