// Stand-in for the application framework's LanguageChoice: the profile folders a user can start with, for a language
package ApplicationFramework.UserInterface.Startup;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * The folders under the profile root, by name, for the language in use. It is the list the
 * language dialog offers (a Model.LanguageList): one entry a folder, named by the folder's name;
 * the language in use is kept when nothing is chosen.
 */
public final class LanguageChoice extends ApplicationFramework.UserInterface.Model.LanguageList {
    private final Path root;
    private final String language;
    private final List<Path> folders;

    public LanguageChoice(Path root, String language, List<Path> folders) {
        super(names(folders), names(folders), language);
        this.root = root;
        this.language = language;
        this.folders = List.copyOf(folders);
    }

    private static List<String> names(List<Path> folders) {
        return folders.stream().map(folder -> folder.getFileName().toString()).toList();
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

    public Path root() {
        return root;
    }

    public String language() {
        return language;
    }

    public List<Path> folders() {
        return folders;
    }

    @Override
    public boolean isEmpty() {
        return folders.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LanguageChoice that && Objects.equals(root, that.root)
                && Objects.equals(language, that.language) && folders.equals(that.folders);
    }

    @Override
    public int hashCode() {
        return Objects.hash(root, language, folders);
    }

    @Override
    public String toString() {
        return "LanguageChoice[root=" + root + ", language=" + language + ", folders=" + folders + "]";
    }
}
