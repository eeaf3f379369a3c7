package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The profile card of a known player, opened from the player's row: the labelled title, rating,
 * birth and country lines, the player's English name, and the large portrait, small portrait and
 * flag images (encoded; empty when missing).
 */
record InboxCommand(String titleLabel, String ratingLabel, String bornLabel, String countryLabel,
		String englishName, byte[] largePortrait, byte[] smallPortrait, byte[] flag) {

	InboxCommand {
		Objects.requireNonNull(largePortrait, "largePortrait");
		Objects.requireNonNull(smallPortrait, "smallPortrait");
		Objects.requireNonNull(flag, "flag");
	}

	// The same values under the names the move list's identity view reads them by.

	String name() {
		return titleLabel;
	}

	String author() {
		return ratingLabel;
	}

	String version() {
		return bornLabel;
	}

	String protocol() {
		return countryLabel;
	}

	String description() {
		return englishName;
	}

	byte[] avatar() {
		return largePortrait;
	}

	byte[] lightPortrait() {
		return smallPortrait;
	}

	byte[] darkPortrait() {
		return flag;
	}
}
