// Stand-in for the desktop toolkit's FolderRequest: asks the user for a folder
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.Component;
import java.nio.file.Path;
import java.util.Optional;

public final class FolderRequest {
    private final FileChooserRequest request;

    private FolderRequest(FileChooserRequest request) {
        this.request = request;
    }

    /** @param start the folder the chooser starts in, if any */
    public static FolderRequest create(String title, Optional<Path> start) {
        return new FolderRequest(FileChooserRequest.chooseDirectory(title, start));
    }

    /** Shows the chooser over {@code parent}; call it on the event thread. */
    public FolderResult showOn(Component parent) {
        return new FolderResult(request.showOn(parent).path());
    }
}
