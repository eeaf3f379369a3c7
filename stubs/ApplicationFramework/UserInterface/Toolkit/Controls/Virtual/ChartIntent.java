// Stand-in for the virtual controls' ChartIntent: what the user means to do on a chart: pick the element at an index
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** @param index the element the intent is about; -1 for none */
public record ChartIntent(long index) {
    /** The index of the data element the intent is about, as {@link #index()}. */
    public long dataIndex() {
        return index;
    }
}
