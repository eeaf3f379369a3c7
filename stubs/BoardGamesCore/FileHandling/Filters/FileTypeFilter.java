// Stand-in for the game core's FileTypeFilter: a kind of file a file chooser offers (description and extensions)
package BoardGamesCore.FileHandling.Filters;

import java.util.List;

public abstract class FileTypeFilter {
    private final String description;
    private final List<String> extensions;

    protected FileTypeFilter(String description, String... extensions) {
        this.description = description;
        this.extensions = List.of(extensions);
    }

    public String getDescription() {
        return description;
    }

    /** The extensions, without the dot. */
    public List<String> getExtensions() {
        return extensions;
    }
}
