package BoardGames.UserInterface;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a link or a file the user is to look at, with the desktop's browser or the program the
 * desktop gives the file's type. Where the desktop cannot do so, the title and target are
 * written to the error output so the user still learns where to look.
 */
final class TargetOpener {
    private TargetOpener() {
    }

    static void open(final String title, final String target) {
        if (target == null || target.isBlank()) {
            return;
        }
        try {
            if (Desktop.isDesktopSupported()) {
                final Desktop desktop = Desktop.getDesktop();
                final File file = new File(target);
                if (file.exists() && desktop.isSupported(Desktop.Action.OPEN)) {
                    desktop.open(file);
                    return;
                }
                final URI link = new URI(target);
                if (link.getScheme() != null && desktop.isSupported(Desktop.Action.BROWSE)) {
                    desktop.browse(link);
                    return;
                }
            }
        } catch (final IOException | URISyntaxException | RuntimeException failure) {
            System.err.println(title + ": " + target + " could not be opened: " + failure);
            return;
        }
        System.err.println(title + ": " + target);
    }
}
