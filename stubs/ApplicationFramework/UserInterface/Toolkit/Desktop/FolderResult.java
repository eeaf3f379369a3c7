// Stand-in for the desktop toolkit's FolderResult: the folder the user chose, or none
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.nio.file.Path;
import java.util.Optional;

public record FolderResult(Optional<Path> getFolder) {
}
