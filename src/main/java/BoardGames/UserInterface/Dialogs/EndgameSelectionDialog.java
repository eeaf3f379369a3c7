/*
 * Lets the user tick which tablebase collections to download, choose a destination folder, and see
 * the total size against the free space there. buildControls fills the parallel lists tablebases
 * and selected, where index i in one matches index i in the other, and it creates the path field
 * and the information labels. Every check box toggle, path edit or browsed folder stores the new
 * value and calls refresh. refresh rebuilds a SpaceSummary, updates the labels and warning, and
 * shows or clears the disabled reason. onReload finishes the dialog with an EndgameSelection only
 * when the same validity rule used by isValid holds.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBoxEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.Severity;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatusIcon;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.TitledPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalBox;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FolderRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FolderResult;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Endgame.Tablebases.DownloadSpecification;
import BoardGamesCore.Endgame.Tablebases.TablebaseCollection;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.ToLongFunction;

/// Dialog that allows the user to select which endgame tablebase collections to download and
/// where to store them.
public final class EndgameSelectionDialog
    extends BoardGameDialog<EndgameSelection>
{
    static final String SCREEN_KEY = "endgameSelection";
    static final int DIALOG_WIDTH = 560;

    private final DownloadSpecification specification;
    /**
     * Maps a destination path to its free bytes for the space check; the public constructor
     * supplies availableSpace, and the package constructor accepts any other function.
     */
    private final ToLongFunction<Path> usableSpaceFunction;
    /**
     * Parallel to selected: the flag at each index says whether the collection at that index is
     * ticked.
     */
    private final List<TablebaseCollection> tablebases = new ArrayList<>();
    private final List<Boolean> selected = new ArrayList<>();
    /**
     * Raw text of the path field as typed; every use strips it first.
     */
    private String pathText = "";

    /**
     * These controls are assigned while the controls are built, and refresh and the listeners
     * dereference them, so they must exist before any of those run.
     */
    private TextField pathField;
    private Label totalLabel;
    private Label spaceLabel;
    private TextBlock spaceWarning;


    /// Creates the dialog owned by the provided application.
    ///
    /// @param application  The owner application.
    /// @param specification  The download specification.
    public EndgameSelectionDialog(
        final BoardGameApplication application,
        final DownloadSpecification specification)
    {
        this(
            application,
            specification,
            EndgameSelectionDialog::availableSpace);
    }

    /// Creates the dialog with a custom usable-space function.
    EndgameSelectionDialog(
        final BoardGameApplication application,
        final DownloadSpecification specification,
        final ToLongFunction<Path> usableSpaceFunction)
    {
        super(
            application,
            SCREEN_KEY,
            application.localization.ENDGAME_DOWNLOAD_TITLE);

        this.specification = Objects.requireNonNull(specification, "specification");
        this.usableSpaceFunction = Objects.requireNonNull(usableSpaceFunction, "usableSpace");
    }

    /// {@inheritDoc}
    @Override
    protected List<Control> buildControls()
    {
        final var localization = this.application.localization;
        // The collections come from the specification once, and the loop below adds one check box
        // and one TRUE flag per index, keeping both lists the same length.
        final var downloads = this.specification.getTablebases(localization);
        tablebases.addAll(downloads);
        final var fixedSizeGroupLabel = localization.ENDGAME_DOWNLOAD_SELECT_CARD.getValue();
        final var builder = new ArrayList<Control>();
        for (int index = 0; index < tablebases.size(); index++)
        {
            builder.add(this.createGroupRow(index));
            // TRUE matches the initial checked state given to each box in createGroupRow.
            selected.add(Boolean.TRUE);
        }
        // Scrollable list of the tablebase check boxes, all selected initially.
        final var groupList = ScrollPane.builder(
            VerticalBox.builder(builder).build());
        groupList.key(this.key("groupViewport"));
        groupList.fitToWidth(true);
        groupList.scrollPolicy(ScrollPolicy.AS_NEEDED);
        final var groupPage = wrapSection(
            fixedSizeGroupLabel,
            groupList.build());

        // The starting folder is the configured database path resolved against the game's
        // directory. It is set before fallbackOutcome, which seeds the text field from pathText,
        // and before computeSummary, which reads it.
        pathText = BoardGamesCore.Endgame.Tablebases.GameController.resolveDatabasePath(
            application.settings.DATABASE_PATH.getValue(),
            application.gameLocation.directory).toString();
        final var fallbackPage = this.fallbackOutcome();
        // A summary computed once here seeds the label texts and the warning severity; later
        // changes go through refresh.
        final var summary = this.computeSummary();
        totalLabel = Label.builder(this.key("total"), TextContent.of(summary.totalText())).build();
        spaceLabel = Label.builder(this.key("space"), TextContent.of(summary.spaceText())).build();
        final var warningMessage = localization.ENDGAME_DOWNLOAD_INSUFFICIENT_SPACE.getValue();
        final var warningIcon = new StatusIcon(
            true,
            spaceStatusFor(summary.insufficientSpace()));
        // The warning text is always present; only its icon severity switches between WARNING and
        // NONE as space changes.
        spaceWarning = TextBlock.builder(
            this.key("spaceWarning"),
            warningMessage,
            TextContent.of(warningMessage))
            .icon(warningIcon)
            .build();
        final var information = VerticalBox.builder(
            List.of(totalLabel, spaceLabel, spaceWarning))
            .build();
        final var informationPage = wrapSection(
            localization.ENDGAME_DOWNLOAD_INFORMATION.getValue(),
            information);

        // Sections appear in this order: collections, location, then size information.
        return List.of(groupPage, fallbackPage, informationPage);
    }

    /// Wraps a dialog section inside a captioned panel.
    private static TitledPanel wrapSection(
        final String title,
        final Control content)
    {
        final var panelBuilder = TitledPanel.builder(content);
        panelBuilder.title(title);
        return panelBuilder.build();
    }

    /// {@inheritDoc}
    @Override
    protected boolean isValid()
    {
        // Uses the same rule as computeSummary, so the button state and the validation message
        // agree.
        return isValidSelection(
            this.getSelectedTablebases(),
            parsePath(pathText.strip()));
    }

    /// {@inheritDoc}
    @Override
    protected Optional<String> validationError()
    {
        return nonBlank(this.disabledReason(
            this.getSelectedTablebases(),
            parsePath(pathText.strip())));
    }

    private static boolean isValidSelection(
        final List<TablebaseCollection> selectedTablebases,
        final Path path)
    {
        // Needs at least one ticked collection and an absolute path. For example, "tables" parses
        // but is relative and fails, and blank text parses to null and fails.
        return !selectedTablebases.isEmpty()
            && path != null
            && path.isAbsolute();
    }

    private String disabledReason(
        final List<TablebaseCollection> selectedTablebases,
        final Path path)
    {
        final var localization = this.application.localization;
        // The empty-selection reason takes priority over the folder reason; an empty string means
        // nothing blocks the dialog.
        if (selectedTablebases.isEmpty())
        {
            return localization.DIALOG_DISABLED_TABLEBASES.getValue();
        }
        if (path == null || !path.isAbsolute())
        {
            return localization.DIALOG_DISABLED_TABLEBASE_FOLDER.getValue();
        }
        return "";
    }

    @Override
    protected Size getPreferredSize()
    {
        return Size.of(DIALOG_WIDTH, 0);
    }

    /// {@inheritDoc}
    @Override
    protected void bindListeners()
    {
        // Only the path field needs a listener here; the check boxes and the browse button receive
        // their handlers when built.
        pathField.addChangeListener(this::onPathChanged);
    }

    /// {@inheritDoc}
    @Override
    protected void onReload()
    {
        // Submits the selection when it is valid; otherwise only refreshes the information.
        if (!computeSummary().valid())
        {
            refresh();
            return;
        }
        final var selectedTablebases = this.getSelectedTablebases();
        // Path.of cannot fail here, because validity required parsePath to succeed on the same
        // stripped text. normalize turns "/data/tb/../tb2" into "/data/tb2".
        final var selectedPath = Path.of(pathText.strip()).normalize();
        finish(new EndgameSelection(
            selectedTablebases,
            selectedPath));
    }

    private CheckBox createGroupRow(
        final int index)
    {
        // Each label shows the name with the formatted size, and the key "group.<index>"
        // identifies the box. The toggle handler captures index to update the matching flag.
        final var t = tablebases.get(index);
        final var label = TextContent.of(t.getName()
            + " (" + CommonLibrary.Functions.SizeFormatter.format(t.getSize()) + ")");
        final var checkboxBuilder = CheckBox.builder(
            this.key("group." + index),
            label,
            true);
        checkboxBuilder.onToggle(control -> this.onSelectionChanged(index, control));
        final var checkbox = checkboxBuilder.build();
        final var description = t.getDescription();
        // A tooltip is set only for a non-blank description.
        if (description != null && !description.isBlank())
        {
            checkbox.setTooltip(description);
        }
        return checkbox;
    }

    /**
     * Builds the location section: a text block showing the path label, then the text field with a
     * browse button. The field takes the row's extra width. It also assigns pathField, which
     * bindListeners and onFolderChosen rely on.
     */
    private TitledPanel fallbackOutcome()
    {
        final var localization = this.application.localization;
        final var header = localization.ENDGAME_DOWNLOAD_LOCATION.getValue();
        final var pathLabel = localization.ENDGAME_DOWNLOAD_PATH.getValue();
        final var warningBuilder = TextBlock.textBuilder(TextContent.of(pathLabel));
        final var pathWarning = warningBuilder.build();
        final var field = this.key("path");
        pathField = new TextField(field, pathLabel, pathText);
        final var BROWSE = localization.ENDGAME_DOWNLOAD_BROWSE.getValue();
        final var browseBuilder = Button.builder(this.key("browse"));
        browseBuilder.text(BROWSE);
        browseBuilder.onAction(this::onBrowseClicked);
        final var BROWSEButton = browseBuilder.build();
        final var inputRow = HorizontalBox.builder(List.of(pathField, BROWSEButton));
        inputRow.grow(pathField);
        final var informationContent = VerticalBox.builder(
            List.of(pathWarning, inputRow.build()))
            .build();
        return wrapSection(
            header,
            informationContent);
    }

    private void onSelectionChanged(
        final int index,
        final CheckBoxEvent control)
    {
        final var isSelected = control.isSelected();
        // Writes the flag at the box's own index, then recomputes everything from the flags.
        selected.set(index, isSelected);
        refresh();
    }

    private void onPathChanged(
        final TextChange c)
    {
        // The new text is stored unstripped; blank or invalid text only yields a null path later.
        pathText = c.getNewText();
        refresh();
    }

    private void onBrowseClicked(
        final ActionEvent button)
    {
        // The chooser opens at the nearest existing ancestor of the current text, or with no start
        // folder if there is none.
        final var request = FolderRequest.create(
            this.application.localization.ENDGAME_DOWNLOAD_LOCATION.getValue(),
            findExistingFolder(pathText));
        this.chooseFolder(request, this::onFolderChosen);
    }

    private void onFolderChosen(
        final FolderResult result,
        final Throwable throwable)
    {
        // A chooser error is shown as a warning and leaves the field unchanged; an empty result
        // also leaves it unchanged.
        if (throwable != null)
        {
            final var details = describeError(throwable);
            this.application.getDialogFacade().showWarning(details);
            return;
        }
        final var path = result.getFolder();
        if (path.isEmpty())
        {
            return;
        }
        final var absolutePath = path.get().toAbsolutePath().toString();
        final var fieldLength = pathField.getText().length();
        // Replaces the whole current field text with the absolute path, then sets pathText
        // directly and refreshes.
        pathField.replaceText(0L, fieldLength, absolutePath);
        pathText = absolutePath;
        this.refresh();
    }

    private void refresh()
    {
        final var summary = this.computeSummary();
        final var totalText = TextContent.of(summary.totalText());
        totalLabel.setText(totalText);
        final var spaceText = TextContent.of(summary.spaceText());
        spaceLabel.setText(spaceText);
        final var status = spaceStatusFor(summary.insufficientSpace());
        spaceWarning.setStatus(status);
        this.showOrDismiss(summary.valid(), summary.disabledReason());
    }

    /**
     * Sums the sizes of the ticked collections. For example, 2 GB and 3 GB give 5 GB; with 4 GB
     * usable the warning shows. With nothing ticked the sum is 0 and no warning appears. When the
     * path text does not parse, the space reads "unable to determine" and no warning appears.
     */
    private SpaceSummary computeSummary()
    {
        final var localization = this.application.localization;
        final var selectedTablebases = this.getSelectedTablebases();
        long requiredSpace = 0;
        for (final var tablebase : selectedTablebases)
        {
            requiredSpace += tablebase.getSize();
        }
        final var totalText = localization.ENDGAME_DOWNLOAD_TOTAL_SIZE.getValue()
            + ": " + CommonLibrary.Functions.SizeFormatter.format(requiredSpace);
        final var spaceLabel = localization.ENDGAME_DOWNLOAD_AVAILABLE_SPACE.getValue();
        final var destination = parsePath(pathText.strip());
        var spaceValue = localization.ENDGAME_DOWNLOAD_UNABLE_TO_DETERMINE.getValue();
        var inSufficientSpace = false;
        if (destination != null)
        {
            // availableSpace returns 0 when no ancestor exists, so any non-zero requirement then
            // raises the warning.
            final var availableSpace = usableSpaceFunction.applyAsLong(destination);
            spaceValue = CommonLibrary.Functions.SizeFormatter.format(availableSpace);
            inSufficientSpace = requiredSpace > 0 && availableSpace < requiredSpace;
        }
        final var spaceText = spaceLabel + ": " + spaceValue;
        final var disabledReason = this.disabledReason(selectedTablebases, destination);
        final var isValid = isValidSelection(selectedTablebases, destination);
        return new SpaceSummary(
            totalText,
            spaceText,
            inSufficientSpace,
            isValid,
            disabledReason);
    }

    /**
     * Walks the flags by index and returns an unmodifiable list, preserving the specification's
     * order.
     */
    private List<TablebaseCollection> getSelectedTablebases()
    {
        final var selectedTablebases = new ArrayList<TablebaseCollection>();
        for (int i = 0; i < selected.size(); i++)
        {
            if (selected.get(i))
            {
                selectedTablebases.add(tablebases.get(i));
            }
        }
        return List.copyOf(selectedTablebases);
    }

    /// Returns the warning text shown for `throwable`.
    private String describeError(
        final Throwable throwable)
    {
        final var localization = this.application.localization;
        final var warning = localization.WARNING.getValue();
        var details = throwable.getMessage();
        // Falls back to the exception's simple class name, so an IOException without a message
        // shows "IOException" under the warning title.
        if (details == null || details.isBlank())
        {
            details = throwable.getClass().getSimpleName();
        }
        return warning + "\n\n" + details;
    }

    private static Severity spaceStatusFor(
        final boolean insufficientSpace)
    {
        return insufficientSpace
            ? Severity.WARNING
            : Severity.NONE;
    }

    /**
     * Expects already stripped text. It returns null for empty or invalid text, so callers treat
     * null as "no usable path". Relative paths are returned as parsed.
     */
    private static Path parsePath(
        final String pathText)
    {
        if (pathText.isEmpty())
        {
            return null;
        }
        try
        {
            return Path.of(pathText);
        }
        catch (final InvalidPathException exception)
        {
            return null;
        }
    }

    /// Returns the nearest existing folder of `pathText`, if any.
    private static Optional<Path> findExistingFolder(
        final String pathText)
    {
        // Makes the path absolute, then climbs parents until one is a directory. For example,
        // "/data/tb/new", where only "/data" exists, gives "/data". If nothing qualifies,
        // including when a climb reaches past the root, the result is empty.
        final var parsedPath = parsePath(pathText.strip());
        if (parsedPath == null)
        {
            return Optional.empty();
        }

        var path = parsedPath.toAbsolutePath();
        while (path != null && !path.toFile().isDirectory())
        {
            path = path.getParent();
        }
        return Optional.ofNullable(path);
    }

    /// Returns the usable space of `path` or `0` when it cannot be determined.
    static long availableSpace(
        final Path path)
    {
        // Climbs to the nearest existing ancestor, because a folder not yet created has no space
        // to query. Its File.getUsableSpace is returned, and 0 is returned when no ancestor
        // exists.
        var file = path.toAbsolutePath();
        while (file != null && !file.toFile().exists())
        {
            file = file.getParent();
        }
        if (file == null)
        {
            return 0L;
        }
        return file.toFile().getUsableSpace();
    }
}
