// Stand-in for the application framework's LanguageList: the languages found in the program's language folder
package ApplicationFramework.UserInterface.languages;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** One language a language file: {@code English.txt} gives the language English. */
public final class LanguageList extends ApplicationFramework.UserInterface.Model.LanguageList {
    private LanguageList(List<String> codes, String current) {
        super(codes, codes, current);
    }

    /**
     * Lists the language files in {@code folder}, by name; a folder that cannot be read gives an
     * empty list.
     */
    public static LanguageList load(Path folder, String current) {
        List<String> codes = new ArrayList<>();
        if (folder != null && Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                files.filter(Files::isRegularFile).map(file -> file.getFileName().toString())
                        .filter(name -> name.endsWith(".txt")).map(name -> name.substring(0, name.length() - 4))
                        .sorted().forEach(codes::add);
            } catch (IOException e) {
                codes.clear();
            }
        }
        return new LanguageList(codes, current);
    }
}
