package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ListModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

import java.util.List;

/**
 * One snapshot of the engine setup dialog's list: the engine ids in their row order, with the
 * version the dialog gave this snapshot. Rows are identified by their index.
 *
 * @param version the dialog's list version when the snapshot was taken
 * @param ids     the engine ids, one row each
 */
record EngineListState(long version, List<String> ids) implements ListModel {

    EngineListState {
        ids = List.copyOf(ids);
    }

    @Override
    public long modelId() {
        return version;
    }

    @Override
    public long rowCount() {
        return ids.size();
    }

    @Override
    public long rowIdAt(final long index) {
        return index;
    }

    @Override
    public long indexOfRow(final long itemId) {
        return itemId >= 0 && itemId < ids.size() ? itemId : -1L;
    }

    @Override
    public void writeRow(final long index, final TextBuilder builder) {
        builder.append(ids.get(Math.toIntExact(index)));
    }
}
