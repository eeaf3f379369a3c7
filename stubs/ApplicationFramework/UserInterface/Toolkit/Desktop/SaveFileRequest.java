// Stand-in for the desktop toolkit's SaveFileRequest: a save chooser with a starting folder and file name
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

public final class SaveFileRequest {
    private final FileChooserRequest request;

    private SaveFileRequest(FileChooserRequest request) {
        this.request = request;
    }

    /**
     * @throws IllegalArgumentException when the name holds a path separator or is not a valid file name
     */
    public static SaveFileRequest of(String title, Optional<Path> directory, String fileName,
            List<ExtensionFilter> filters) {
        if (fileName == null || fileName.contains("/") || fileName.contains("\\") || fileName.contains("\0")
                || fileName.equals(".") || fileName.equals("..")) {
            throw new IllegalArgumentException("not a file name: " + fileName);
        }
        return new SaveFileRequest(FileChooserRequest.forSave(title, directory, fileName, filters));
    }

    /** The chooser this save shows. */
    public FileChooserRequest chooser() {
        return request;
    }
}
