package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.io.File;

/**
 * Builds the translated warning messages shown when an export cannot be
 * written, and reports export failures.
 */
final class ExportWarnings {

    private ExportWarnings() { }

    /**
     * The warning for an export file that was not written.
     * 
     * @param application The current application instance
     * @param title Title of the warning dialog
     * @param missingFile The file that was not written
     * 
     * @return The warning text
     */
    static String exportNotWrittenMessage(BoardGameApplication application, String title, File missingFile){
        // Only the file name goes into the message, not its directory.
        String fileName = missingFile.getName();
        String message = application.localization.WARNING_EXPORT_NOT_WRITTEN.value();
        // The localized text receives the file name as its single argument.
        String formatted = DialogMessages.formatMessage(message, fileName);
        return WarningDialogs.buildMessage(application, title, formatted);
    }

    /**
     * The warning raised when the installation appears damaged.
     * 
     * @param application The current application instance
     * @param title Title of the warning dialog
     * 
     * @return The warning text
     */
    static String installationDamagedMessage(BoardGameApplication application, String title){
        BoardGameLocalization localization = application.localization;
        // The game name fills the single argument of the localized text.
        String gameName = localization.GAME_NAME.value();
        String message = localization.WARNING_EXPORT_INSTALLATION_DAMAGED.value();
        String formatted = DialogMessages.formatMessage(message, gameName);
        return WarningDialogs.buildMessage(application, title, formatted);
    }

    /**
     * The warning raised when the selected board cannot be read for the
     * export.
     * 
     * @param application The current application instance
     * @param title Title of the warning dialog
     * 
     * @return The warning text
     */
    static String boardUnreadableMessage(BoardGameApplication application, String title){
        String boardName = application.appearance.BOARD.value();
        // An unset board still fills the first argument, as an empty name.
        if (boardName == null){
            boardName = "";
        }
        String optionPath = DialogMessages.appearanceOptionPath(application);
        String message = application.localization.WARNING_EXPORT_BOARD_UNREADABLE.value();
        // The argument order must match the localized text: the board name first, then the path of
        // the appearance option.
        String formatted = DialogMessages.formatMessage(message, new String[] {boardName, optionPath});
        return WarningDialogs.buildMessage(application, title, formatted);
    }

    /**
     * Reports that the file could not be written and posts a notice about
     * the failed export.
     * 
     * @param application The current application instance
     * @param format The representation that was requested
     * @param target The file that could not be written
     * @param title The localized title of the failure dialog
     * @param cause The cause of the failure
     */
    static void reportExportFailure(BoardGameApplication application, ExportFormat format,
            File target, String title, Throwable cause){
        // The error is reported before the notice is posted. The notice carries the requested
        // format and the file that was not written.
        DialogMessages.reportError(application, title, cause);
        ExportFailureNotice notice = new ExportFailureNotice(application, format, target);
        application.getScheduler().post(notice);
    }

}
