package BoardGames.UserInterface.Components.OnlinePlay;

/** One of the user's open seeks, by its number, with the line that describes it. */
public record SeekListingRow(long seekNumber, String line) {

    public long a() {
        return seekNumber;
    }

    public String b() {
        return line;
    }
}
