/*
 * Keeps a read-only snapshot of the ListEntry items from a Friend list and serves them to a
 * virtual list by row, where item and row indices are identical.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import online.client.data.ListEntry;

/**
 * List grid model backed by a cached list snapshot.
 */
final class OnlineListModel implements ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListModel {
  private final long ownerId;
  private final List<ListEntry> items;

  OnlineListModel(long ownerId, List<? extends platform.model.social.Friend> source) {
    this.ownerId = ownerId;
    ArrayList<ListEntry> filtered = new ArrayList<>(source.size());
    for (platform.model.social.Friend item : source) {
      // Elements that are not ListEntry instances are dropped, so itemCount can be below the
      // source size.
      if (item instanceof ListEntry entry) {
        filtered.add(entry);
      }
    }
    this.items = List.copyOf(filtered);
  }

  ListEntry itemAt(long dataRow) {
    long row = validIndex(dataRow);
    // validIndex gives -1 for rows out of range: row 5 of a 3-item list yields null, not an
    // exception.
    if (row < 0) {
      return null;
    }
    return items.get(Math.toIntExact(row));
  }

  @Override
  public long ownerId() {
    return ownerId;
  }

  @Override
  public long itemCount() {
    return items.size();
  }

  @Override
  public long toRowIndex(long itemIndex) {
    return itemIndex;
  }

  @Override
  public long validIndex(long itemIndex) {
    if (itemIndex >= 0 && itemIndex < items.size()) {
      return itemIndex;
    }
    return -1;
  }

  @Override
  public void fillText(long dataRow, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer sb) {
    // No range check here, so a bad row throws from items.get; a null label is written as an empty
    // string.
    int i = Math.toIntExact(dataRow);
    String label = Objects.requireNonNullElse(items.get(i).label(), "");
    sb.clear();
    sb.append(label);
  }
}
