package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One side's seat at an online table: the player sitting there (0 when empty) with their name and
 * rating, the side's name, and for an empty seat the label that invites to take it (the side's
 * name when it cannot be taken). Unrated seats belong to private tables.
 */
public record Seat(int playerId, String playerName, String joinLabel, String sideText, int rating, boolean rated,
        boolean local) {
    /** An empty seat; it can be taken when its label differs from the side's name. */
    public static Seat empty(String joinLabel, String sideText) {
        return new Seat(0, "", joinLabel, sideText, 0, false, false);
    }

    /** A player's seat at a private table. */
    public static Seat unrated(int playerId, String playerName, String sideText) {
        return new Seat(playerId, playerName, sideText, sideText, 0, false, false);
    }

    public static Seat forLocalPlayer(int playerId, String playerName, String sideText, int rating) {
        return new Seat(playerId, playerName, sideText, sideText, rating, true, true);
    }

    public static Seat forPlayer(int playerId, String playerName, String sideText, int rating) {
        return new Seat(playerId, playerName, sideText, sideText, rating, true, false);
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getJoinLabel() {
        return joinLabel;
    }

    public boolean isTaken() {
        return playerId != 0;
    }

    public boolean isJoinable() {
        return !isTaken() && !joinLabel.equals(sideText);
    }
}
