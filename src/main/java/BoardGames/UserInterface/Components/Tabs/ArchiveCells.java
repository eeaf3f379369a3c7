package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CellContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Icon;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An immutable snapshot of the player cells for a window of historical archive rows.
 * <p>
 * Each row has two slots, read from columns 1 and 3 of the table model. A slot holds the identity
 * found for the cell's text and the cell rendered from it. Rendered cells are shared by identity
 * within a snapshot and reused from the previous snapshot where the identity is unchanged.
 */
final class ArchiveCells {

  static final int CAPACITY = 256;
  /**
   * Shared empty snapshot: zero rows and an empty render cache, so a create that follows it
   * renders every cell anew.
   */
  private static final ArchiveCells EMPTY = createEmpty();
  /**
   * First row of the window. Slot index is (row - start) * 2, plus 1 for the column-3 slot.
   * Example: start 10, row 12, column 3 gives index 5.
   */
  private final long start;
  private final int count;
  private final IdentityRecord[] identities;
  private final CellContent[] renderers;
  /**
   * One rendered cell per identity, keyed by reference. Later snapshots use it to reuse cells.
   */
  private final Map<IdentityRecord, CellContent> renderCache;

  private ArchiveCells(long start,
                       IdentityRecord[] identities,
                       CellContent[] renderers,
                       Map<IdentityRecord, CellContent> renderCache) {

    this.start = start;
    // Two slots per row, so the row count is half the slot count.
    this.count = identities.length / 2;
    this.identities = identities;
    this.renderers = renderers;
    this.renderCache = renderCache;

  }

  static ArchiveCells getEmpty () {

    return EMPTY;

  }

  /**
   * Builds the snapshot for the rows in {@code shown}, or the empty snapshot when there is no table,
   * no known identity, no row in range or no cell with an identity.
   */
  static ArchiveCells create (VirtualTableModel source,
                                     InputEvent shown,
                                     IdentityCache cache,
                                     BoardGameLocalization localization,
                                     ArchiveCells previous) {

    shown = Objects.requireNonNull(shown, "shown");
    cache = Objects.requireNonNull(cache, "identities");
    localization = Objects.requireNonNull(localization, "localization");
    previous = Objects.requireNonNull(previous, "previous");
    // A missing table or an empty identity cache gives the empty snapshot without reading any
    // cell.
    if (source == null || cache.size() == 0) {

      return EMPTY;

    }
    long start = shown.getFirst();
    // rows past the end of the table are left out
    long min = Math.min(source.getRowCount() - start, shown.getCount());
    if (min <= 0) {

      return EMPTY;

    }
    // Throws ArithmeticException if the row count does not fit in an int.
    int count = Math.toIntExact(min);
    IdentityRecord[] identities = new IdentityRecord[count * 2];
    CellContent[] renderers = new CellContent[identities.length];
    Map<IdentityRecord, CellContent> cacheMap = newIdentityMap();
    // reused for every cell read
    TextBuffer scratch = new TextBuffer();

    // even slots read column 1 of a row, odd slots column 3
    for (int i = 0; i < identities.length; i++) {

      // Slot i reads row start + i / 2. Example: i = 5 reads row start + 2, column 3.
      source.getCellText(start + i / 2, i % 2 == 0 ? 1 : 3, scratch);
      IdentityRecord identity = cache.getRecord(scratch.getText());
      if (identity == null) {

        // no identity is known for this cell: the slot stays empty
        continue;

      }
      identities[i] = identity;
      renderers[i] = resolveRenderer(identity, localization, previous, cacheMap);

    }
    // Rows were in range but no cell text matched an identity, so the empty snapshot is shared
    // instead of an all-null one.
    if (cacheMap.isEmpty()) {

      return EMPTY;

    }
    // The cache is wrapped read-only because later snapshots read it as their previous one.
    return new ArchiveCells(start,
                                    identities,
                                    renderers,
                                    Collections.unmodifiableMap(cacheMap));

  }

  /**
   * @return the cell already rendered for the identity in this snapshot, else the previous snapshot's,
   *   else a newly rendered one.
   */
  private static CellContent resolveRenderer (IdentityRecord record,
                                             BoardGameLocalization localization,
                                             ArchiveCells previous,
                                             Map<IdentityRecord, CellContent> cacheMap) {

    // Slots with the same identity in this snapshot share one rendered cell.
    CellContent cacheHit = cacheMap.get(record);
    if (cacheHit != null) {

      return cacheHit;

    }
    // The previous snapshot's cell is reused for an unchanged identity. Only a new identity is
    // rendered.
    CellContent renderer = previous.renderCache.get(record);
    if (renderer == null) {

      renderer = record.createCell(localization);

    }
    cacheMap.put(record, renderer);
    return renderer;

  }

  private static Map<IdentityRecord, CellContent> newIdentityMap () {

    // Keys are compared by reference, not equals, so two equal but distinct records render
    // separately.
    return new IdentityHashMap<>();

  }

  private static ArchiveCells createEmpty () {

    return new ArchiveCells(0,
                                    new IdentityRecord[0],
                                    new CellContent[0],
                                    newIdentityMap());

  }

  /**
   * False for a row outside the window or a slot whose cell text matched no identity.
   */
  boolean hasCell (long generation,
                         boolean hover) {

    return hoverAt(generation, hover) != null;

  }

  /**
   * Replaces the builder's contents with the cell's text. The cell must exist.
   */
  void appendCellText (long generation,
                             boolean hover,
                             TextBuilder into) {

    // Throws IllegalStateException when hasCell would return false.
    CellContent renderer = requireHover(generation, hover);
    into.clear();
    into.append(renderer.getText());

  }

  Icon getCellIcon (long generation,
                                      boolean hover) {

    return requireHover(generation, hover).getIcon();

  }

  /**
   * Replaces the builder's contents with the cell's tooltip text. The cell must exist.
   */
  void appendCellHover (long generation,
                              boolean hover,
                              TextBuilder into) {

    CellContent renderer = requireHover(generation, hover);
    into.clear();
    into.append(renderer.getTooltip());

  }

  /**
   * Whether both snapshots hold the same identities in every slot of either one's window.
   */
  boolean sameAs (ArchiveCells next) {

    next = Objects.requireNonNull(next, "next");

    // Checked both ways, because windows may differ: rows only in one window compare against null
    // in the other.
    return matches(next) && next.matches(this);

  }

  private boolean matches (ArchiveCells other) {

    for (int i = 0; i < count; i++) {

      long generation = start + i;
      IdentityRecord leader = identityAt(generation, false);
      IdentityRecord otherLeader = other.identityAt(generation, false);
      IdentityRecord follower = identityAt(generation, true);
      IdentityRecord otherFollower = other.identityAt(generation,
                                                              true);
      // Compared by reference, the same test the render cache uses.
      if (leader != otherLeader
              || follower != otherFollower) {

        return false;

      }

    }
    return true;

  }

  // The identity and the renderer share one index because they were written together with it.

  private IdentityRecord identityAt (long generation,
                                                 boolean hover) {


    int index = indexOf(generation, hover);

    return index < 0 ? null : identities[index];

  }

  private CellContent hoverAt (long generation,
                                          boolean hover) {

    int index = indexOf(generation, hover);

    return index < 0 ? null : renderers[index];

  }

  private int indexOf (long generation,
                             boolean hover) {

    long offset = generation - start;
    if (offset < 0
            || offset >= count) {

      return -1;

    }
    // Safe cast: the range check limits offset to below count, which is an int.
    int index = (int) offset * 2;
    return hover ? index + 1 : index;

  }

  private CellContent requireHover (long generation,
                                       boolean hover) {

    CellContent renderer = hoverAt(generation, hover);
    if (renderer == null) {

      throw new IllegalStateException(
          "a Historical Archive player cell without a hover was asked for one");

    }
    return renderer;

  }

}
