package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One information state of the Online tab's shell: the navigation title and the titles of its
 * three sections (play, events, ratings), the selected section, whether a connection exists, and
 * the status card shown while there is none (waiting or not, with its title and detail).
 */
public record OnlineOpening(
	String navigationTitle,
	String playTitle,
	String eventsTitle,
	String ratingsTitle,
	int selectedSection,
	boolean hasConnection,
	boolean waiting,
	String statusTitle,
	String statusDetail)
{
	public OnlineOpening
	{
		navigationTitle = navigationTitle == null ? "" : navigationTitle;
		playTitle = playTitle == null ? "" : playTitle;
		eventsTitle = eventsTitle == null ? "" : eventsTitle;
		ratingsTitle = ratingsTitle == null ? "" : ratingsTitle;
		statusTitle = statusTitle == null ? "" : statusTitle;
		statusDetail = statusDetail == null ? "" : statusDetail;
	}

	/** The same state with another section selected. */
	public OnlineOpening withSelectedSection(int section)
	{
		return new OnlineOpening(navigationTitle, playTitle, eventsTitle, ratingsTitle, section,
			hasConnection, waiting, statusTitle, statusDetail);
	}
}
