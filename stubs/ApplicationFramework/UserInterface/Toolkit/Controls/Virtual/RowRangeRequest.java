// Stand-in for the virtual controls' RowRangeRequest: a virtual table asks for the rows that came into view
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** @param revision the model revision the table shows */
public record RowRangeRequest(long revision, long firstRow, int rowCount) {
}
