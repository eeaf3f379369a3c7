package BoardGames.UserInterface.Components.Tabs;

import java.util.List;

/**
 * A player's profile as the historical archive resolves it: the header facts (name, name detail,
 * headline, rating, summary, country), the portrait and flag images as PNG bytes, the biography
 * with its links, the attribution, and the identity facts the identity cache keeps (key,
 * inscription, picture bytes, initials, team and search name). An unavailable profile has every
 * text empty, every image empty and no links.
 */
record ProfileSource(
		boolean available,
		String key,
		String name,
		String nameDetail,
		String headline,
		int rating,
		String summary,
		String country,
		byte[] portrait,
		byte[] flag,
		String biography,
		List<BiographyLink> biographyLinks,
		String attribution,
		String attributionUrl,
		String inscription,
		byte[] imageBytes,
		String initials,
		int teamId,
		String teamLabel,
		String searchName) {

	private static final byte[] NO_BYTES = new byte[0];

	private static final ProfileSource UNAVAILABLE = new ProfileSource(false, "", "", "", "", 0, "", "", NO_BYTES,
			NO_BYTES, "", List.of(), "", "", "", NO_BYTES, "", 0, "", "");

	ProfileSource {
		// Missing texts and images become empty ones, so readers need no null checks.
		key = orEmpty(key);
		name = orEmpty(name);
		nameDetail = orEmpty(nameDetail);
		headline = orEmpty(headline);
		summary = orEmpty(summary);
		country = orEmpty(country);
		portrait = portrait == null ? NO_BYTES : portrait;
		flag = flag == null ? NO_BYTES : flag;
		biography = orEmpty(biography);
		biographyLinks = biographyLinks == null ? List.of() : List.copyOf(biographyLinks);
		attribution = orEmpty(attribution);
		attributionUrl = orEmpty(attributionUrl);
		inscription = orEmpty(inscription);
		imageBytes = imageBytes == null ? NO_BYTES : imageBytes;
		initials = orEmpty(initials);
		teamLabel = orEmpty(teamLabel);
		searchName = orEmpty(searchName);
	}

	/** The shared placeholder for a profile the archive could not give. */
	static ProfileSource unavailable() {
		return UNAVAILABLE;
	}

	/** Whether the archive gave this profile. */
	boolean isAvailable() {
		return available;
	}

	/** Whether the profile was resolved: the same fact as {@link #isAvailable()}. */
	boolean isResolved() {
		return available;
	}

	/** The name shown for the player: the profile's name. */
	String displayName() {
		return name;
	}

	/** The portrait's image bytes: the same as {@link #portrait()}. */
	byte[] portraitBytes() {
		return portrait;
	}

	private static String orEmpty(String text) {
		return text == null ? "" : text;
	}
}
