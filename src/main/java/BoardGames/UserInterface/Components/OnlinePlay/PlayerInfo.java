package BoardGames.UserInterface.Components.OnlinePlay;

/** A player at a seated table as the header shows them: the text shown, a state code and a flag. */
public record PlayerInfo(String handle, int record, boolean flagged) {

    public String getHandle() {
        return handle;
    }

    public int getRecord() {
        return record;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
