package BoardGames.UserInterface.Components;

/**
 * The texts of the move list's players panel: its heading, the first and second player, the
 * portrait, the country, the event, the opening, and the site, round and date line.
 */
public record IdentityLabels(String heading, String firstPlayer, String secondPlayer,
		String portrait, String country, String event, String opening, String siteRoundDate) {
}
