/*
 * Command that opens a game file. It asks the autosave prompt first, then shows a chooser limited
 * to the application's file format, starting in the last folder with the last file's name filled
 * in. A chosen file that exists passes a memory check, whose answer decides whether FileLoader
 * loads it. rememberFile stores the folder, extension and recent entry, and moves puzzle, play and
 * online sessions into ORGANIZE mode.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.FileChooser;
import BoardGames.UserInterface.analysis.SaveConfirmationSink;
import BoardGames.UserInterface.commands.state.CommandListener;

import BoardGamesCore.FileHandling.formats.FileFormat;
import BoardGamesCore.GameMode;
import BoardGamesCore.game.session.GameSession;

import CommonLibrary.FileHandling.FileUtils;

import java.io.File;
import java.nio.file.Path;

public class OpenFileAction extends BaseCommand {
    GameSession session;
    CommandListener helper;

    OpenFileAction(BoardGameApplication app) {
        super(app);
        session = app.session;
        helper = new CommandListener(session, this);
    }

    @Override
    public boolean isEnabled() {
        return helper.isEnabled();
    }

    @Override
    public String getTooltip() {
        return helper.getTooltip(application);
    }

    @Override
    protected boolean execute(boolean alreadyChecked) {
        SaveConfirmationSink afterAnswer = new OpenFileConfirmation(this);
        application.autoSave.showOptions(afterAnswer);
        return false;
    }

    final void showOpenDialog() {
        // The chooser offers only the application's own file format.
        BoardGamesCore.FileHandling.FileFormat.FileFormat[] formats = {application.getFileFormat()};
        String defaultFolder = application.settings.LAST_PATH.getString();
        // A stored "." is replaced by the application's directory.
        if (defaultFolder.equals("."))
            defaultFolder = application.location.directory.toString();
        Path path = FileUtils.toPath(defaultFolder);
        String caption = application.localization.FILE_OPEN.getString();
        String lastFile = getLastFileName();
        FileChooser chooser = new FileChooser(application, path, lastFile, formats);
        chooser.openFile(caption, this::openPath);
    }

    private String getLastFileName() {
        String lastFile = application.settings.LAST_FILE.getString();
        // A null, blank or "AUTO_SAVE" value gives an empty name, so the chooser starts with none.
        if (lastFile == null || lastFile.isBlank() || lastFile.equals("AUTO_SAVE"))
            return "";
        return baseName(lastFile);
    }

    static String baseName(String file) {
        // Handles both separators: "a/b\c.txt" has '/' at 1 and '\' at 3, max 3 plus 1 gives
        // "c.txt"; with no separator, -1 plus 1 keeps the whole string.
        return file.substring(Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1);
    }

    private void openPath(Path path) {
        File file = path.toFile();
        // A chosen path that no longer exists is dropped without a message.
        if (!file.exists())
            return;
        MemoryCheck afterAnswer = new MemoryCheck(this, file);
        // The memory check answers through MemoryCheck, which holds this command and the file.
        BoardGames.UserInterface.MemoryBudget.checkFileLoadMemory(application, file, afterAnswer);
    }

    final void loadFile(File file, boolean confirmed) {
        // A declined memory check ends here.
        if (!confirmed) return;
        OpenFileCallback afterLoad = new OpenFileCallback(this, file);
        boolean loaded = BoardGames.UserInterface.analysis.FileLoader.loadFileWithCallback(file, application, afterLoad);
        // The command is tracked only when FileLoader reports that the load started.
        if (!loaded) return;
        application.menuCommands.track(this);
    }

    void rememberFile(File file) {
        String path = file.getParentFile().toPath().toString();
        application.settings.LAST_PATH.setString(path);
        String extension = FileUtils.getExtension(file);
        application.settings.LAST_EXTENSION.setString(extension);
        Path recent = file.toPath();
        application.settings.setRecentFile(recent);

        GameMode mode = application.settings.MODE.getValue();
        // Example: a file opened in PLAY mode switches the mode to ORGANIZE; ORGANIZE and other
        // modes stay as they are.
        boolean demote = mode == GameMode.PUZZLE
                || mode == GameMode.PLAY
                || mode == GameMode.ONLINE;
        if (demote)
            application.settings.MODE.setValue(GameMode.ORGANIZE);
    }

}
