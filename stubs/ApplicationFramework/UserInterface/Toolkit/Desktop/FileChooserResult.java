// Stand-in for the desktop toolkit's FileChooserResult: the path the user chose, or none when the chooser was cancelled
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.nio.file.Path;
import java.util.Optional;

public record FileChooserResult(Optional<Path> path) {
    public static FileChooserResult cancelled() {
        return new FileChooserResult(Optional.empty());
    }

    public static FileChooserResult chosen(Path path) {
        return new FileChooserResult(Optional.of(path));
    }

    public boolean isAccepted() {
        return path.isPresent();
    }

    public Optional<Path> selection() {
        return path;
    }

    public Optional<Path> selectedPath() {
        return path;
    }
}
