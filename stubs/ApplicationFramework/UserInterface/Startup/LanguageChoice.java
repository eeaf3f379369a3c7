// Stand-in for the application framework's LanguageChoice: the profile folders a user can start with, for a language
package ApplicationFramework.UserInterface.Startup;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/** @param folders the folders under the profile root, by name */
public record LanguageChoice(Path root, String language, List<Path> folders) {
    public LanguageChoice {
        folders = List.copyOf(folders);
    }

    /** The folders under {@code root}; none when it does not exist or cannot be read. */
    public static LanguageChoice resolve(Path root, String language) {
        if (root == null || !Files.isDirectory(root)) {
            return new LanguageChoice(root, language, List.of());
        }
        try (Stream<Path> entries = Files.list(root)) {
            return new LanguageChoice(root, language, entries.filter(Files::isDirectory).sorted().toList());
        } catch (IOException e) {
            return new LanguageChoice(root, language, List.of());
        }
    }

    public boolean isEmpty() {
        return folders.isEmpty();
    }
}
