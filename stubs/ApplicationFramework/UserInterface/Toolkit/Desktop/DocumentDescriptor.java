// Stand-in for the desktop toolkit's DocumentDescriptor: a kind of document the program opens, by name and file extensions
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.List;

public record DocumentDescriptor(String name, List<String> extensions) {
    public DocumentDescriptor {
        extensions = List.copyOf(extensions);
    }

    /** Whether the file name ends in one of the extensions (without case). */
    public boolean matches(String fileName) {
        String lower = fileName.toLowerCase(java.util.Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith("." + extension.toLowerCase(java.util.Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
