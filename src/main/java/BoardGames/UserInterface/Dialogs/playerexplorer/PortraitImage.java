package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A player's portrait as the dossier shows it: the encoded image bytes and whether they were read
 * from the packed range of the portrait archive (rather than the fallback or the blank image).
 */
public record PortraitImage(byte[] bytes, boolean fromArchive) {

    public PortraitImage {
        bytes = Objects.requireNonNull(bytes, "bytes").clone();
    }

    @Override
    public byte[] bytes() {
        return bytes.clone();
    }
}
