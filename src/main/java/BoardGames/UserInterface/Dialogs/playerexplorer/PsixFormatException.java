package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Thrown when a {@code PSIX} resource is malformed, for example when an order
 * table is not a permutation.
 */
final class PsixFormatException extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked; ProfileSortIndex rewraps it as IOException at open and as IllegalStateException
     * afterwards.
     */
    PsixFormatException(String message) {
        super(message);
    }
}
