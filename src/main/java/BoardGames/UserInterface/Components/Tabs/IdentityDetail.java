package BoardGames.UserInterface.Components.Tabs;

/**
 * The directory details of one identity: its team (id and label), the key it is searched by, and
 * the raw bytes of its portrait payload.
 */
record IdentityDetail(int teamId, String teamLabel, String searchKey, byte[] payloadBytes) {
}
