// Stand-in for the desktop toolkit's FileChooserRequest: what a file chooser asks for (open, save or folder), shown as a Swing JFileChooser
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class FileChooserRequest {
    /** What the chooser picks. */
    enum Mode { OPEN, SAVE, DIRECTORY }

    private final Mode mode;
    private final String title;
    private final Optional<Path> directory;
    private final Optional<String> suggestedName;
    private final List<ExtensionFilter> filters;

    FileChooserRequest(Mode mode, String title, Optional<Path> directory, Optional<String> suggestedName,
            List<ExtensionFilter> filters) {
        this.mode = mode;
        this.title = title;
        this.directory = Objects.requireNonNull(directory, "directory");
        this.suggestedName = Objects.requireNonNull(suggestedName, "suggestedName");
        this.filters = List.copyOf(filters);
    }

    public static FileChooserRequest forOpen(String title, Optional<Path> directory, Optional<String> suggestedName,
            List<ExtensionFilter> filters) {
        return new FileChooserRequest(Mode.OPEN, title, directory, suggestedName, filters);
    }

    public static FileChooserRequest forSave(String title, Optional<Path> directory, String suggestedName,
            List<ExtensionFilter> filters) {
        return new FileChooserRequest(Mode.SAVE, title, directory, Optional.ofNullable(suggestedName), filters);
    }

    public static FileChooserRequest openFile(String title, Optional<Path> directory, List<ExtensionFilter> filters) {
        return forOpen(title, directory, Optional.empty(), filters);
    }

    public static FileChooserRequest open(String title, Optional<Path> directory, List<ExtensionFilter> filters) {
        return openFile(title, directory, filters);
    }

    public static FileChooserRequest of(String title, Optional<Path> directory, List<ExtensionFilter> filters) {
        return openFile(title, directory, filters);
    }

    public static FileChooserRequest chooseDirectory(String title, Optional<Path> directory) {
        return new FileChooserRequest(Mode.DIRECTORY, title, directory, Optional.empty(), List.of());
    }

    /** Shows a modal Swing file chooser over {@code parent}; call it on the event thread. */
    public FileChooserResult showOn(Component parent) {
        JFileChooser chooser = new JFileChooser(directory.map(Path::toFile).orElse(null));
        chooser.setDialogTitle(title);
        if (mode == Mode.DIRECTORY) {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        for (ExtensionFilter filter : filters) {
            if (filter.hasExtensions()) {
                chooser.addChoosableFileFilter(new FileNameExtensionFilter(filter.getDescription(),
                        filter.getExtensions().toArray(new String[0])));
            }
        }
        if (!filters.isEmpty() && chooser.getChoosableFileFilters().length > 1) {
            chooser.setFileFilter(chooser.getChoosableFileFilters()[1]);
        }
        suggestedName.filter(name -> !name.isEmpty())
                .ifPresent(name -> chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), name)));
        int answer = switch (mode) {
            case OPEN -> chooser.showOpenDialog(parent);
            case SAVE -> chooser.showSaveDialog(parent);
            case DIRECTORY -> chooser.showDialog(parent, null);
        };
        File chosen = chooser.getSelectedFile();
        if (answer != JFileChooser.APPROVE_OPTION || chosen == null) {
            return FileChooserResult.cancelled();
        }
        return FileChooserResult.chosen(chosen.toPath());
    }
}
