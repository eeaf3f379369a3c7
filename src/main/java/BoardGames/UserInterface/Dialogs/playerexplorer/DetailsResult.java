package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * What a details read gives back: the profile entry built from the baselines (or null), the
 * selection parts read (or null) and the failures of its steps merged into one (or null).
 */
public record DetailsResult(ProfileRecord profile, SelectionState selection, Throwable failure) {
}
