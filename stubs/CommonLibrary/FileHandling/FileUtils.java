// Stand-in for the common library's FileUtils: file name and listing helpers
package CommonLibrary.FileHandling;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Path;

public final class FileUtils {
    private FileUtils() {
    }

    public static Path toPath(String name) {
        return Path.of(name);
    }

    /** The files of the folder that the filter accepts; empty when the folder cannot be read. */
    public static File[] listFiles(File folder, FileFilter filter) {
        File[] files = folder.listFiles(filter);
        return files == null ? new File[0] : files;
    }

    /** The part of the name after its last dot, without the dot; empty when there is none. */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }
}
