package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

/**
 * A catalogue player as the dossier is built from it: the profile id, the external id, the
 * archive name, the display name, the title, the localized name, the federation, the country code
 * and its localized name, the rating, the raw notes HTML (may be null), the portrait credit, the
 * portrait archive and the flag folder, the portrait's packed offset and length in the archive,
 * and the rating history. The window reads the two files and the history as the profile's
 * baselines (profileFile, catalogFile, attachments).
 */
public record DossierDetails(
        long profileId,
        long externalId,
        String archiveName,
        String displayName,
        String title,
        String localizedName,
        String federation,
        String countryCode,
        String countryName,
        int rating,
        String notesHtml,
        String portraitCredit,
        Path portraitArchive,
        Path flagDirectory,
        long portraitOffset,
        int portraitLength,
        List<HistoryRow> history) {

    public DossierDetails {
        archiveName = Objects.requireNonNullElse(archiveName, "");
        displayName = Objects.requireNonNullElse(displayName, "");
        title = Objects.requireNonNullElse(title, "");
        localizedName = Objects.requireNonNullElse(localizedName, "");
        federation = Objects.requireNonNullElse(federation, "");
        countryCode = Objects.requireNonNullElse(countryCode, "");
        countryName = Objects.requireNonNullElse(countryName, "");
        portraitCredit = Objects.requireNonNullElse(portraitCredit, "");
        history = List.copyOf(history);
    }

    /** The portrait archive, as the window names the profile's file. */
    public Path profileFile() {
        return portraitArchive;
    }

    /** The flag folder, as the window names the catalogue's file. */
    public Path catalogFile() {
        return flagDirectory;
    }

    /** The rating history, as the window names the attachments. */
    public List<HistoryRow> attachments() {
        return history;
    }
}
