package BoardGames.UserInterface.OnlinePlay;

/** Source of the local user's id and name, used as a display fallback for the local player. */
interface UserNameSource {
    /**
     * 0 is returned when there is no user; nameFor returns empty for id 0 before it compares.
     */
    int getLocalUserId();

    /** May be null. */
    String getLocalUserName();
}
