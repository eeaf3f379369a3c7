// Stand-in for the desktop toolkit's ExtensionFilter: a file chooser filter, a description and the extensions it lets through
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.List;
import java.util.Locale;

public final class ExtensionFilter {
    private final String description;
    private final List<String> extensions;

    public ExtensionFilter(String description, List<String> extensions) {
        this.description = description;
        this.extensions = extensions.stream().map(e -> e.startsWith(".") ? e.substring(1) : e)
                .map(e -> e.toLowerCase(Locale.ROOT)).toList();
    }

    public ExtensionFilter(String description, String... extensions) {
        this(description, List.of(extensions));
    }

    public String getDescription() {
        return description;
    }

    /** The extensions without their dot, in lower case. */
    public List<String> getExtensions() {
        return extensions;
    }

    public boolean hasExtensions() {
        return !extensions.isEmpty();
    }

    /** The first extension; empty when there is none. */
    public String getDefaultExtension() {
        return extensions.isEmpty() ? "" : extensions.getFirst();
    }
}
