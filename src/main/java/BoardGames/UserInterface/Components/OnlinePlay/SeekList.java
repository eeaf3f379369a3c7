/*
 * Builds a ListControl whose first rows are the viewer's seeks and whose last item is always the
 * new-challenge OnlineCard. Each seek row is a PaddedRow holding a description label and a cancel
 * button. seekIds and seekCaptions run parallel to the seek rows, so index i in either list
 * matches child i of the list control, and replaceRows keeps that alignment while it inserts,
 * removes or replaces rows. Cancel buttons pass their seek id to the handler, and caption changes
 * go through an UpdateBatch.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.ListControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.LongConsumer;

/** The viewer's own seeks, each with a cancel button, followed by a new-challenge row. */
final class SeekList
{
    /**
     * Bounds both the initial rows and every replaceRows call; a list of 65 rows throws
     * IllegalArgumentException.
     */
    static final int MAX_ROWS = 64;

    private final SemanticScope scope;

    private final ListControl listControl;

    private final OnlineCard newChallengeRow;

    private final LongConsumer cancelHandler;

    /**
     * Parallel to seekCaptions and to the leading children of listControl; the new-challenge row
     * has no entry here.
     */
    private final ArrayList<Long> seekIds = new ArrayList<>();

    private final ArrayList<String> seekCaptions = new ArrayList<>();

    /**
     * Kept so that rows created later by replaceRows use the latest caption set through
     * setCancelCaption.
     */
    private String cancelCaption;

    /**
     * Grows with every row built and never resets, so each created row gets a distinct key.
     */
    private int nextSerial;

    /** The same list with the new-challenge action given before the cancel handler, as the lobby view gives them. */
    SeekList(
        final SemanticScope scope,
        final String semanticName,
        final String cancelCaption,
        final String newChallengeTitle,
        final String newChallengeCaption,
        final Runnable newChallengeAction,
        final LongConsumer cancelHandler,
        final List<SeekRow> initialRows)
    {
        // Only swaps the cancel handler and the new-challenge action into the parameter order of
        // the main constructor.
        this(scope, semanticName, cancelCaption, newChallengeTitle, newChallengeCaption, cancelHandler,
            newChallengeAction, initialRows);
    }

    SeekList(
        final SemanticScope scope,
        final String semanticName,
        final String cancelCaption,
        final String newChallengeTitle,
        final String newChallengeCaption,
        final LongConsumer cancelHandler,
        final Runnable newChallengeAction,
        final List<SeekRow> initialRows)
    {
        final SemanticScope requiredScope = Objects.requireNonNull(scope, "scope");

        Objects.requireNonNull(semanticName, "semanticName");

        this.cancelCaption = Objects.requireNonNull(cancelCaption, "cancelCaption");

        this.cancelHandler = Objects.requireNonNull(cancelHandler, "cancelHandler");

        final Runnable requiredAction = Objects.requireNonNull(newChallengeAction, "newChallengeAction");

        Objects.requireNonNull(newChallengeTitle, "newChallengeTitle");

        Objects.requireNonNull(newChallengeCaption, "newChallengeCaption");

        final List<SeekRow> requiredRows = Objects.requireNonNull(initialRows, "initialRows");

        final int size = requiredRows.size();

        // Checked before any control is built, so an oversized list leaves nothing half made.
        if (size > MAX_ROWS)
        {
            throw new IllegalArgumentException("the viewer's own seek list is bounded");
        }

        // Row keys live under a "seek" child scope, while the new-challenge key and the list key
        // come straight from the given scope.
        this.scope = requiredScope.childScope("seek");

        final SemanticKey newChallengeKey = requiredScope.childKey("new-challenge");

        final ActionRunnable actionRunnable = new ActionRunnable(requiredAction);
        final Caption caption = Caption.of(newChallengeTitle, newChallengeCaption);
        final ControlBuilder<OnlineCard> controlFactory = OnlineCard.create();
        this.newChallengeRow = new OnlineCard(
            newChallengeKey, newChallengeTitle, 0L, caption, actionRunnable, controlFactory);

        // One extra slot for the new-challenge row appended after the loop.
        final ArrayList<Control> rowControls = new ArrayList<>(size + 1);

        for (final SeekRow row : requiredRows)
        {
            final long seekId = row.getId();
            final String rowCaption = row.getCaption();
            rowControls.add(createRow(seekId, rowCaption));
            final Long boxedId = Long.valueOf(seekId);
            seekIds.add(boxedId);
            seekCaptions.add(rowCaption);
        }

        // Appended last; later inserts use indices no larger than seekIds.size(), so this row
        // stays at the end.
        rowControls.add(this.newChallengeRow);

        this.listControl = ListControl.builder(requiredScope.key(), semanticName)
            .items(rowControls)
            .build();
    }

    Control getView()
    {
        return listControl;
    }

    void setTitle(final UpdateBatch batch, final String name)
    {
        final UpdateBatch requiredBatch = Objects.requireNonNull(batch, "batch");
        final String requiredName = Objects.requireNonNull(name, "name");
        this.listControl.setName(requiredBatch, requiredName);
    }

    OnlineCard getNewChallengeRow()
    {
        return newChallengeRow;
    }

    void updateChallenge(final UpdateBatch batch, final String title, final String caption)
    {
        final UpdateBatch requiredBatch = Objects.requireNonNull(batch, "batch");
        final Caption challengeCaption = Caption.of(title, caption);
        newChallengeRow.replaceContentIn(requiredBatch, challengeCaption);
        newChallengeRow.setName(requiredBatch, title);
    }

    List<Long> getSeekIds()
    {
        return List.copyOf(seekIds);
    }

    /**
     * Depends on the layout that createRow builds: each seek child is a PaddedRow whose content
     * Panel holds the label at index 0 and the cancel Button at index 1. Changing that layout
     * breaks these casts with a ClassCastException.
     */
    List<Button> getRowControls()
    {
        final ArrayList<Button> rowControls = new ArrayList<>();
        final List<Control> items = listControl.children();

        // Stops before the new-challenge row, which is not a PaddedRow.
        final int size = seekIds.size();

        for (int index = 0; index < size; index += 1)
        {
            final Button control = (Button) ((Panel) ((PaddedRow) items.get(index)).getContent())
                .children()
                .get(1);
            rowControls.add(control);
        }

        return List.copyOf(rowControls);
    }

    /**
     * Returns only the seek rows, leaving out the new-challenge row.
     */
    List<Control> getItems()
    {
        final List<Control> items = listControl.children();

        final int size = seekIds.size();
        final ArrayList<Control> list = new ArrayList<>(size);

        for (int index = 0; index < size; index += 1)
        {
            list.add(items.get(index));
        }

        return List.copyOf(list);
    }

    /** Reconciles the rows in place so unchanged seeks keep their controls. */
    void replaceRows(final List<SeekRow> rows)
    {
        final List<SeekRow> requiredRows = Objects.requireNonNull(rows, "rows");

        final int size = requiredRows.size();

        if (size > MAX_ROWS)
        {
            throw new IllegalArgumentException("the viewer's own seek list is bounded");
        }

        final ArrayList<Long> newIds = new ArrayList<>(size);

        for (final SeekRow row : requiredRows)
        {
            newIds.add(Long.valueOf(row.getId()));
        }

        // Removal runs backwards so that removing index i does not shift the indices still to be
        // visited.
        for (int index = seekIds.size() - 1; index >= 0; index -= 1)
        {
            if (!newIds.contains(seekIds.get(index)))
            {
                listControl.removeAt(index);
                seekIds.remove(index);
                seekCaptions.remove(index);
            }
        }

        // Example: old ids [A, B, C] and new rows [C, A]. The removal pass drops B, leaving [A,
        // C]. At index 0, C differs from A and sits at index 1, so the old C row is removed and a
        // fresh one is inserted at 0, giving [C, A]. At index 1, A matches and only its caption is
        // compared. A seek that moves forward gets a new control; one that stays in place keeps
        // its control.
        for (int index = 0; index < size; index += 1)
        {
            final SeekRow row = requiredRows.get(index);
            final long seekId = row.getId();
            final String caption = row.getCaption();

            // Past the end of the current seek rows, so the new row is inserted just before the
            // new-challenge row.
            if (index >= seekIds.size())
            {
                final Control control = createRow(seekId, caption);
                listControl.insertAt(index, control);
                seekIds.add(index, Long.valueOf(seekId));
                seekCaptions.add(index, caption);
            } else if (seekIds.get(index).longValue() != seekId)
            {
                final Long boxedId = Long.valueOf(seekId);
                final int indexOf = seekIds.indexOf(boxedId);

                // Only a copy found later in the list is removed. A result of -1 means a new seek,
                // and an earlier match, which can only happen with duplicate ids, is left in
                // place.
                if (indexOf > index)
                {
                    listControl.removeAt(indexOf);
                    seekIds.remove(indexOf);
                    seekCaptions.remove(indexOf);
                }

                final Control control = createRow(seekId, caption);
                listControl.insertAt(index, control);
                seekIds.add(index, boxedId);
                seekCaptions.add(index, caption);
            } else if (!seekCaptions.get(index).equals(caption))
            {
                // Same id with a changed caption: the row is rebuilt in place, because the label,
                // the panel name and the cancel text all derive from the caption.
                final Control control = createRow(seekId, caption);
                listControl.replaceAt(index, control);
                seekCaptions.set(index, caption);
            }
        }
    }

    void setCancelCaption(final UpdateBatch batch, final String caption)
    {
        final UpdateBatch requiredBatch = Objects.requireNonNull(batch, "batch");
        // Stores the caption first so later createRow calls use it. Then it relabels every
        // existing cancel button with the same "prefix: caption" name that createRow builds.
        this.cancelCaption = Objects.requireNonNull(caption, "caption");
        final List<Button> rowControls = getRowControls();

        final int size = rowControls.size();

        for (int index = 0; index < size; index += 1)
        {
            final Button rowControl = rowControls.get(index);
            final String seekCaption = seekCaptions.get(index);
            final String rowCaption = formatCaption(this.cancelCaption, seekCaption);
            rowControl.setText(requiredBatch, TextContent.of(cancelCaption));
            rowControl.setName(requiredBatch, rowCaption);
        }
    }

    private Control createRow(final long seekId, final String caption)
    {
        final int serial = nextSerial;
        nextSerial += 1;
        // Example: seek 42 built when nextSerial is 3 gets the key "42-3"; rebuilding it later
        // yields "42-4", so a replacement never reuses the old row's key.
        final String key = Long.toString(seekId) + "-" + serial;
        final SemanticScope rowScope = scope.childScope(key);
        final SemanticKey rowKey = rowScope.key();

        final Label rowDescription = Label.builder(rowScope.childKey("description"), caption, TextContent.of(caption))
            .style(StyleKeys.DESCRIPTION_TEXT)
            .build();

        final SemanticKey cancelKey = rowScope.childKey("cancel");
        // The button's name combines both captions, e.g. "Cancel: 5+0 blitz", while its visible
        // text is the bare cancel caption.
        final String cancelText = formatCaption(cancelCaption, caption);
        final CancelAction cancelAction = new CancelAction(cancelHandler, seekId);

        final List<Control> rowContent = List.of(rowDescription, Button.builder(cancelKey, cancelText)
            .text(cancelCaption)
            .onPress(cancelAction)
            .build());

        final Panel content = Panel.builder(rowScope.childKey("content"), caption, rowContent)
            .describedBy(rowDescription)
            .build();

        return new PaddedRow(rowKey, caption, content);
    }

    private static String formatCaption(final String prefix, final String text)
    {
        return prefix + ": " + text;
    }
}
