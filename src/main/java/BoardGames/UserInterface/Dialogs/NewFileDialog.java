/*
 * Collects what is needed to create a new games file: a name, a game count and a record type.
 * buildContent creates the controls and caches the localized texts and the Book option id.
 * onOpened reads those fields, so buildContent must run before it; it wires the type listener and
 * focuses the name. updateNameField relabels the name field whenever the type changes. onReload
 * turns the inputs into a path under the games folder and a NewGameSpec that it passes to show, or
 * reports an invalid path on the status bar instead.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FieldGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledField;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.LongRange;
import ApplicationFramework.UserInterface.Toolkit.Controls.NumberField;
import ApplicationFramework.UserInterface.Toolkit.Controls.NumberFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Core.PreferredSize;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.RecordType;

import CommonLibrary.FileHandling.PathUtil;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.List;

/**
 * The file-creating dialog: a name field (label toggling between
 * Event/ID with the chosen type), a count field (min 1, max 2000),
 * and a two-option Match/Book radio group. OK produces a
 * {@link NewGameSpec}.
 */
public final class NewFileDialog extends BoardGameDialog<NewGameSpec> {




    static final String DIALOG_ID = "newFile";

    /**
     * Bounds of the count field's LongRange; the field starts at 1 and steps by 1, so 1 through
     * 2000 are accepted.
     */
    static final long MIN_COUNT = 1L;

    static final long MAX_COUNT = 2000L;

    static final int PREFERRED_WIDTH = 480;

    /**
     * Appended to the typed name to form the file name, so a name "Club" becomes "Club.games"
     * inside the games folder.
     */
    static final String FILE_EXTENSION = ".games";




    /**
     * Localized label texts, read once in buildContent; updateNameField switches the name label
     * between eventName and idName.
     */
    private String eventName;

    private String idName;

    /**
     * Default name text; its length decides how much of the name field onOpened selects.
     */
    private String untitledName;

    /**
     * Id of the Book option, kept so that onReload and updateNameField can tell a Book selection
     * from any other.
     */
    private NodeId bookTypeKey;




    /**
     * Name label and controls are kept as fields because updateNameField relabels them and
     * onReload reads their values.
     */
    private Label nameLabel;

    private TextField nameField;

    private NumberField countField;

    private RadioGroup typeGroup;




    public NewFileDialog(BoardGameApplication application) {
        super(
            application,
            DIALOG_ID,
            application.localization
                .FILE_NEW);
    }




    @Override protected List<Control> buildContent() {
        var localization = application.localization;
        eventName = localization.EVENT.text();
        idName = localization.ID.text();
        untitledName = localization.UNTITLED.text();
        // The name label starts with the Event text because the radio group below starts on Match.
        nameLabel = Label.builder(
            childId("name.label"),
            StyledText.of(eventName)).build();
        nameField = new TextField(
            childId("name.field"),
            eventName,
            untitledName);
        LabeledFieldBuilder nameRowBuilder = LabeledField.builder(nameField);
        nameRowBuilder.label(nameLabel);
        LabeledField nameRow = nameRowBuilder.build();
        String countText = localization.NUMBER_OF_GAMES.text();
        LongRange countRange = new LongRange(
            MIN_COUNT,
            MAX_COUNT);
        NumberFieldBuilder countBuilder = NumberField.builder(
            childId("count.field"),
            countText,
            countRange);
        countBuilder.initialValue(1L);
        countBuilder.step(1L);
        countField = countBuilder.build();
        Label countLabel = Label.builder(
            childId("count.label"),
            StyledText.of(countText)).build();
        LabeledFieldBuilder countRowBuilder = LabeledField.builder(countField);
        countRowBuilder.label(countLabel);
        LabeledField countRow = countRowBuilder.build();
        // The name and count rows are grouped into one row, which comes first in the returned
        // content, above the type group.
        FieldGroup quantityRow =
            FieldGroup.builder(List.of(nameRow, countRow)).build();
        String matchTyp = localization.MATCH.text();
        NodeId matchTypKey = childId("type.match");
        RadioOption matchTypOpt = RadioOption.builder(
            matchTypKey,
            StyledText.of(matchTyp)).build();
        String bookTyp = localization.BOOK.text();
        bookTypeKey = childId("type.book");
        RadioOption bookTypOpt = RadioOption.builder(
            bookTypeKey,
            StyledText.of(bookTyp)).build();
        List<RadioOption> typOpts = List.of(
            matchTypOpt,
            bookTypOpt);
        // The radio group reuses the dialog title as its label.
        var typLabel = getTitle();
        // Match is passed as the initial selection, which agrees with the Event label set above.
        typeGroup = new RadioGroup(
            childId("type.group"),
            typLabel,
            typOpts,
            matchTypKey);
        return List.of(quantityRow, typeGroup);
    }




    /**
     * Only the width is fixed, at PREFERRED_WIDTH; the height argument is 0.
     */
    @Override protected PreferredSize getDialogSize() {
        return PreferredSize.of(
            PREFERRED_WIDTH,
            0);
    }




    @Override protected void onOpened() {
        // The listener is attached when the dialog opens, so type changes relabel the name field
        // only from then on.
        typeGroup.setSelectionListener((SelectionListener) this::updateNameField);
        nameField.requestFocus();
        // Selects the first untitledName.length() characters so that typing overwrites the default
        // name; with an empty untitled text nothing is selected.
        int length = untitledName.length();
        if (length > 0)
            nameField.select(0L, length);
    }




    @Override protected void onReload() {
        String name = nameField.getText();
        String fileName = name + FILE_EXTENSION;
        Path folder = application.settings.gamesFolder;
        Path path;
        // Resolves the name plus extension against the games folder; an InvalidPathException shows
        // the bracketed file name and the reason on the status bar and ends the method, so no spec
        // is passed to show.
        try {
            path = PathUtil.resolve(
                folder,
                fileName);
        } catch (InvalidPathException ex) {
            String message = "[" + fileName + "] " + ex.getReason();
            application.statusBar.showError(message);
            return;
        }
        long count = countField.getValue();
        NodeId selectedId = typeGroup.getSelectedId();
        // Only the Book option maps to BOOK; every other selected id yields MATCH.
        RecordType type =
            selectedId.equals(bookTypeKey)
            ? RecordType.BOOK
            : RecordType.MATCH;
        NewGameSpec nu = new NewGameSpec(
            name,
            count,
            type,
            path);
        // Only reached once the path has resolved and all three inputs have been read.
        show(nu);
    }




    /**
     * Called on each type selection: Book gives the ID text and any other option the Event text,
     * and both the visible label and the field's own label text are updated so they stay in step.
     */
    private void updateNameField(SelectionEvent u) {
        NodeId selectedId = u.selectedId();
        String labelText =
            selectedId.equals(bookTypeKey)
            ? idName
            : eventName;
        StyledText label = StyledText.of(labelText);
        nameLabel.setText(label);
        nameField.setLabelText(labelText);
    }

}
