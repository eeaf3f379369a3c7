// Stand-in for the session's CurrentTable: the table the user sits at
package Session.Tables;

public record CurrentTable(long tableId, int seatCount) {
    public int getSeatCount() {
        return seatCount;
    }
}
