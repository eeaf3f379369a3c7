package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.IdentityProfile;

/**
 * One name's entry in the identity cache: its display projection and its directory record (null
 * when the identity came without details).
 */
record CacheEntry(IdentityProfile profile, IdentityRecord record) {

	CacheEntry {
		java.util.Objects.requireNonNull(profile, "profile");
	}
}
