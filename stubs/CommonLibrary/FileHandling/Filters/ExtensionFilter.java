// Stand-in for the common library's ExtensionFilter: accepts the files with one extension
package CommonLibrary.FileHandling.Filters;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public class ExtensionFilter implements FileFilter {
    private final String suffix;

    public ExtensionFilter(String extension) {
        this.suffix = "." + extension.toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(suffix);
    }
}
