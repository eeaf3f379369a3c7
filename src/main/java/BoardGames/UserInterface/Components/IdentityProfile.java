package BoardGames.UserInterface.Components;

/**
 * How one player or side is shown: the localized display name, a title (the describing line), the
 * shuffle flag of a side, the engine behind it ({@code null} for a person), a thumbnail and a large
 * portrait ({@code null} when there are none) and the initials shown in place of a missing
 * portrait.
 */
public record IdentityProfile(String displayName, String title, boolean shuffle,
		EngineIdentity identity, Portrait thumbnail, Portrait largePortrait, String initials) {

	public IdentityProfile {
		displayName = displayName == null ? "" : displayName;
		title = title == null ? "" : title;
		initials = initials == null ? "" : initials;
	}

	/** A side without initials. */
	public IdentityProfile(String displayName, String title, boolean shuffle,
			EngineIdentity identity, Portrait thumbnail, Portrait largePortrait) {
		this(displayName, title, shuffle, identity, thumbnail, largePortrait, "");
	}

	/** The name shown for the player. */
	public String localizedName() {
		return displayName;
	}

	/** The describing line. */
	public String description() {
		return title;
	}

	/** The portrait shown in a card: the thumbnail. */
	public Portrait portrait() {
		return thumbnail;
	}

	/** The second picture shown beside the portrait: the large portrait. */
	public Portrait flag() {
		return largePortrait;
	}

	/** The caption shown when there is no portrait: the initials. */
	public String portraitCaption() {
		return initials;
	}

	/** The small icon of the player: the engine's avatar when an engine plays, else the thumbnail. */
	public Portrait icon() {
		if (identity != null && identity.avatar() != null) {
			return identity.avatar();
		}
		return thumbnail;
	}
}
