// Stand-in for the rating service's HistoryEntry: one point of the user's rating history (ratings in hundredths)
package network.model;

public record HistoryEntry(long recordedAt, int rating, int peak) {
    public int getRating() {
        return rating;
    }

    public int getPeak() {
        return peak;
    }
}
