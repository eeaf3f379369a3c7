package BoardGames.UserInterface.Components.Tabs;

import java.util.Optional;

/**
 * One identity as a directory batch delivers it to the identity cache: its canonical key, the name
 * and title shown, its thumbnail and large picture bytes, its initials, and its directory details
 * when it has any.
 */
interface IdentityRecordSource {

	String key();

	String displayName();

	String title();

	byte[] thumbnailBytes();

	byte[] largeBytes();

	String initials();

	Optional<IdentityDetail> details();
}
