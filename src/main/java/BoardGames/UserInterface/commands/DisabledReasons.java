/*
 * Supplies the localized explanations for commands that are disabled or waiting. Each getter reads
 * one text from the application's localization on every call, and nothing is cached. The download
 * message is the only one that combines two texts, a title and a detail, through
 * DialogMessages.captionedSentence. The three reason methods at the end map a situation
 * (suspended, busy or waiting) onto one of the getters, so both routes return the same text.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

/**
 * Reusable texts for disabled command labels and tooltips.
 */
public final class DisabledReasons{

    /**
     * The constructor is private because the class holds only static helpers and is never
     * instantiated.
     */
    private DisabledReasons() {
    }

    public static
    String getDownloadMessage(BoardGameApplication application){
        // The caption and the detail are looked up separately and then joined, so both must exist
        // in the localization.
        return DialogMessages.captionedSentence(
            application,
            application.localization.DOWNLOAD_CONTENT_IN_PROGRESS_TITLE.text(),
            application.localization.DOWNLOAD_CONTENT_IN_PROGRESS_DETAIL.text()
        );
    }

    public static
    String getComputerMovingMessage(BoardGameApplication application){
        return application.localization.COMMAND_DISABLED_COMPUTER_MOVING.text();
    }

    public static
    String getProtectedCollectionMessage(BoardGameApplication application){
         return application.localization.COMMAND_DISABLED_PROTECTED_COLLECTION.text();
    }

    public static
    String getPuzzleModeMessage(BoardGameApplication application){
         return application.localization.COMMAND_DISABLED_PUZZLE_MODE.text();
    }
    public static
    String getOnlineGameMessage (BoardGameApplication application) {
        return application.localization.COMMAND_DISABLED_ONLINE_GAME.text();
    }

    public static
    String getNoAssistanceMessage (BoardGameApplication application) {
        return application.localization.COMMAND_DISABLED_NO_ASSISTANCE.text();
    }
    public static
    String getFreeEditionMessage(BoardGameApplication application){
         return application.localization.COMMAND_DISABLED_FREE_EDITION.text();
    }

    public static
    String getEngineNotReadyMessage(BoardGameApplication application){
        return application.localization.COMMAND_DISABLED_ENGINE_NOT_READY.text();
    }

    public static
    String getNoEndgameDatabaseMessage(BoardGameApplication application){
        return application.localization.COMMAND_DISABLED_NO_ENDGAME_DATABASE.text();
    }

    public static
    String getNoEndgameDrillsMessage(BoardGameApplication application){
        return application.localization.COMMAND_DISABLED_NO_ENDGAME_DRILLS.text();
    }

    public static
    String getChooseEndgameDatabaseMessage(BoardGameApplication application){
        return application.localization.COMMAND_DISABLED_CHOOSE_ENDGAME_DATABASE.text();
    }
    public static
    String getNotConnectedMessage(BoardGameApplication application){
        return application.localization.COMMAND_DISABLED_NOT_CONNECTED.text();
    }
    /**
     * Returns the startup-unfinished explanation.
     */
    public static
    String getStartupUnfinishedMessage(BoardGameApplication application){
      return application.localization.COMMAND_DISABLED_STARTUP_UNFINISHED.text();
     }

    /** Why a command is off while the session has suspended commands: the computer is moving. */
    public static
    String suspendedReason(BoardGameApplication application){
        // A suspension is explained with the computer-moving text, so editing that getter changes
        // both results.
        return getComputerMovingMessage(application);
    }

    /** Why a command is off while the application is busy with a content download. */
    public static
    String busyReason(BoardGameApplication application){
        // Busy means a content download, so this returns the combined download title and detail.
        return getDownloadMessage(application);
    }

    /** Why a queued command waits: what it needs is not ready yet. */
    public static
    String waitingReason(BoardGameApplication application){
        // A wait is explained as the engine not being ready, which is the same text
        // getEngineNotReadyMessage returns.
        return getEngineNotReadyMessage(application);
    }
}
