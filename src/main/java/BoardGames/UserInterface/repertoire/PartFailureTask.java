package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.text.LocalizedText;

import java.util.Objects;

/**
 * Tells the user that a part of the main window stopped updating, naming the part by its localized
 * title (or by its English name when it has none), and files the failure.
 */
final class PartFailureTask implements Runnable {

    private final BoardShell host;
    private final String partName;
    private final TitleResolver title;
    private final Throwable failure;

    PartFailureTask(final BoardShell host, final String partName, final TitleResolver title,
                    final Throwable failure) {
        this.host = Objects.requireNonNull(host, "host");
        this.partName = Objects.requireNonNull(partName, "partName");
        this.title = Objects.requireNonNull(title, "title");
        this.failure = Objects.requireNonNull(failure, "failure");
    }

    @Override
    public void run() {
        final BoardGameLocalization dictionary = DialogMessages.localizationOf(host.application);
        final LocalizedText localized = title.resolve(dictionary);
        final String name = localized == null ? partName : localized.getText();
        final String part = DialogMessages.cleanTitle(name == null || name.isBlank() ? partName : name);
        host.failures.report(DialogMessages.formatMessage(dictionary.WARNING_PART_STOPPED.text(), part), failure);
    }
}
