// Stand-in for the dialogs' IndexResult: the index the user chose
package ui.dialogs.results;

import CommonLibrary.Serialization.Message;

public record IndexResult(int index) implements Message {
    public int getIndex() {
        return index;
    }
}
