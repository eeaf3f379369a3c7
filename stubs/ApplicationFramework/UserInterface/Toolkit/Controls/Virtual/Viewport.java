// Stand-in for the virtual controls' Viewport: which rows a virtual view shows now
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** @param rowCount how many rows are visible from the first */
public record Viewport(long firstRow, long rowCount) {
}
