package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The type of the ratings model's formatter field, which holds nothing: the field is null in every
 * {@link BoardGameRatingsModel}, and nothing reads it.
 */
final class dwFormatterHolder {
    private dwFormatterHolder() {
    }
}
