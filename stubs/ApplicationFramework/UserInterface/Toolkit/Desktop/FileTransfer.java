// Stand-in for the desktop toolkit's FileTransfer: copies a file to the clipboard, or pastes the clipboard's file to a path
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.nio.file.Path;
import java.util.Objects;

/** @param paste {@code true} to paste into {@code path}, {@code false} to copy {@code path} */
public record FileTransfer(Path path, boolean paste) {
    public FileTransfer {
        Objects.requireNonNull(path, "path");
    }

    public static FileTransfer copy(Path path) {
        return new FileTransfer(path, false);
    }

    public static FileTransfer paste(Path path) {
        return new FileTransfer(path, true);
    }
}
