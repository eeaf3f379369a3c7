/*
 * Builds a four-tab dialog that shows system readings and keeps them current while it is open.
 * createContent takes one reading and turns it into a SystemInformationView using localized
 * labels. From that view it builds a heap card, six overview cards, per-section label rows and a
 * hidden warning label, and it keeps the view as the diff baseline. startRefresh schedules a
 * repeating task whose views go through onUiThread to applySnapshot and whose failures go to
 * showRefreshError. Each new view is compared with the stored one so only changed text, tooltips
 * and the heap bar are touched, then it replaces the stored view. Closing the dialog, a failed
 * update or a failed reading runs the stored scheduler handle once and clears it.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.SystemInformation.FieldKind;
import ApplicationFramework.UserInterface.SystemInformation.FieldView;
import ApplicationFramework.UserInterface.SystemInformation.SectionKind;
import ApplicationFramework.UserInterface.SystemInformation.SectionView;
import ApplicationFramework.UserInterface.SystemInformation.SystemInformationLabels;
import ApplicationFramework.UserInterface.SystemInformation.SystemInformationView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Container;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DocumentLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.DocumentLayoutBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Grid;
import ApplicationFramework.UserInterface.Toolkit.Controls.GridBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollBarPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollView;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinOverride;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabEntry;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStripBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabView;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextOverflow;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tooltip;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.VisibilitySpec;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollBarSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.HeapCard;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Monitoring.SystemReader;
import CommonLibrary.Monitoring.SystemReading;
import CommonLibrary.Properties.Localization.LocalizedString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Live system-information dialog with an overview tab (heap summary and overview cards) and memory,
 * performance and system tabs, refreshed periodically from new readings.
 */
public final class SystemInformationDialog extends BoardGameDialog<Void> {
    /** The dialog identifier. */
    static final String DIALOG_ID = "systemInformation";

    /** The default dialog width. */
    static final int DEFAULT_WIDTH = 600;

    /** The default dialog height. */
    static final int DEFAULT_HEIGHT = 450;

    /** The top edge of the default bounds. */
    static final int BOUNDS_TOP = 260;

    /** Refresh interval in milliseconds. */
    static final long REFRESH_INTERVAL_MS = 1000L;

    /** Identifier of the periodic refresh task. */
    static final String REFRESH_TASK_ID = "system-information-refresh";

    /** Number of overview card columns. */
    static final int OVERVIEW_COLUMN_COUNT = 3;

    /** Number of overview card rows. */
    static final int OVERVIEW_ROW_COUNT = 2;

    /**
     * Position of the first entry in both index schemes used here: in overviewCards it is the CPU
     * card, and in overviewTitles it is the heap tooltip. Overview cards are therefore read at
     * title index minus one.
     */
    static final int FIRST_INDEX = 0;

    /** Index of the uptime card among the overview cards. */
    static final int OVERVIEW_CARD_COUNT = 5;

    /** Default scheduler for the periodic refresh. */
    private static final Scheduler defaultSource = new TimerScheduler();

    /**
     * Scheduler used by startRefresh; the public constructor shares the single static
     * TimerScheduler across dialogs.
     */
    private final Scheduler source;
    /**
     * Called once in createContent for the initial reading and handed to each refresh task for
     * later readings.
     */
    private final Supplier<SystemReading> snapshotSupplier;
    /**
     * Filled in a fixed order by createOverviewPanel: CPU, processors, OS, architecture, Java,
     * uptime at indices 0 to 5. updateFromSnapshot reads positions 0 and 5 directly.
     */
    private final List<SystemInformationCard> overviewCards = new ArrayList<>();
    /**
     * Value rows per section kind, in field order, registered by createSection. updateSection
     * pairs them with field views by position.
     */
    private final Map<SectionKind, List<ValueRow>> rowsBySection = new HashMap<>();
    /**
     * Localized label bundle built once in createContent and reused by every refresh task, so
     * later views are formatted with the same texts as the first one.
     */
    private SystemInformationLabels baseline;
    /**
     * View currently on screen; each update diffs against it and replaces it only after every
     * control has been updated.
     */
    private SystemInformationView snapshot;
    /**
     * Seven tooltip texts matching the last applied view, index 0 for the heap card and 1 to 6 for
     * the overview cards; empty until createContent runs.
     */
    private List<String> overviewTitles = List.of();
    private HeapCard heapCard;
    private Label warningLabel;
    /**
     * Handle returned by scheduleRepeating; null when no refresh is live. fallbackOutcome consumes
     * it.
     */
    private Runnable refreshTask;
    /**
     * Set by onClose so that a later startRefresh schedules nothing.
     */
    private boolean closed;

    /**
     * Creates the dialog around {@link SystemReader}.
     *
     * @param application  the owning Board Games application state
     */
    public SystemInformationDialog(BoardGameApplication application) {
        // Uses the shared static scheduler and, through the next constructor, SystemReader::read
        // as the reading source.
        this(application, defaultSource);
    }

    /**
     * Creates the dialog with the given scheduler.
     *
     * @param application  the owning Board Games application state
     * @param scheduler  the repeating-task source
     */
    SystemInformationDialog(BoardGameApplication application, Scheduler scheduler) {
        // Method reference, so each get() on the supplier takes a fresh reading.
        this(application, scheduler, SystemReader::read);
    }

    /**
     * Creates the dialog with the given collaborators.
     *
     * @param application  the owning Board Games application state
     * @param scheduler  the repeating-task source
     * @param snapshotSupplier  the current-reading supplier
     */
    SystemInformationDialog(
        BoardGameApplication application, Scheduler scheduler, Supplier<SystemReading> snapshotSupplier) {
        // The dialog id is passed both as the id and in a later position, along with the localized
        // title and false.
        super(
            application,
            DIALOG_ID,
            application.localization.SYSTEM_INFORMATION_DIALOG_TITLE,
            DIALOG_ID,
            false);
        // Only the collaborators are stored here; all controls are built later in createContent,
        // so the fields read by refresh stay null until then.
        source = scheduler;
        this.snapshotSupplier = snapshotSupplier;
    }

    /**
     * Order matters here. The label bundle must exist before the first view is formed. The view
     * must exist before tooltips, the heap card and the section rows read it. The overview cards
     * must exist before their tooltips are set. Any section or field that findValue needs but the
     * first reading lacks makes this method throw.
     */
    protected List<Control> createContent() {
        BoardGameLocalization localization = application.localization;
        // Stored so refresh tasks format later readings with the same labels.
        baseline = createLabels(localization);
        SystemReading rawSnapshot = snapshotSupplier.get();
        snapshot = SystemInformationView.from(baseline, rawSnapshot);
        // Built before any card so updateOverviewTitles and the first diff have a full seven-entry
        // list.
        overviewTitles = buildTooltips(snapshot);
        // The heap label text becomes the heap card's caption arguments, while its tooltip comes
        // later from overviewTitles index 0.
        heapCard = createHeapCard(localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_LABEL.text());
        // Appends the six overview cards to overviewCards as a side effect.
        Control overviewPanel = createOverviewPanel();
        // Needs both heapCard and all six overview cards; calling it earlier would read missing
        // cards.
        updateOverviewTitles();

        // Overview tab order: heap summary on top, then the card grid.
        List<Control> overview = List.of(heapCard, overviewPanel);
        List<Control> memory = createSectionControls(
            SectionKind.PHYSICAL_MEMORY,
            SectionKind.HEAP,
            SectionKind.GARBAGE_COLLECTION);
        List<Control> performance = createSectionControls(
            SectionKind.CPU,
            SectionKind.THREADS);
        List<Control> system = createSectionControls(
            SectionKind.JAVA_VIRTUAL_MACHINE,
            SectionKind.OPERATING_SYSTEM,
            SectionKind.ENVIRONMENT);
        // The two lists are parallel: label i names content list i, so the order of both must
        // match.
        TabView tabs = createTabs(
            List.of(
                localization.SYSTEM_INFORMATION_TAB_OVERVIEW.text(),
                localization.SYSTEM_INFORMATION_TAB_MEMORY.text(),
                localization.SYSTEM_INFORMATION_TAB_PERFORMANCE.text(),
                localization.SYSTEM_INFORMATION_TAB_SYSTEM.text()),
            List.of(overview, memory, performance, system));

        // Warning row below the tabs, starting hidden with empty text; showRefreshError fills it
        // and shows it.
        SemanticId warningKey = childId("warning");
        VisibilitySpec warningStyle = new VisibilitySpec(true, Visibility.HIDDEN);
        LabelBuilder warningBuilder = Label.builder(
            warningKey,
            TextContent.plain(""));
        warningBuilder.visibility(warningStyle);
        warningLabel = warningBuilder.build();
        // Tabs first and warning second, so the warning sits after the tab view in the content
        // list.
        return List.of(tabs, warningLabel);
    }

    /**
     * A reload only sets the result; with a Void result type null is the only value, and no
     * controls are rebuilt.
     */
    @Override
    protected void onReload() {
        setResult(null);
    }

    /**
     * Starts the replacement-snapshot refresh timer.
     *
     * <p>The task is cancelled when the dialog closes and is cancelled immediately by a terminal
     * refresh failure.
     */
    protected void startRefresh() {
        // After onClose no new task is scheduled, so a late call cannot restart readings on a
        // closed dialog.
        if (closed) {
            return;
        }
        // Both callbacks are wrapped through onUiThread before the task gets them, so
        // applySnapshot and showRefreshError are not called directly from the scheduler's thread.
        Consumer<SystemInformationView> snapshotConsumer = onUiThread(
            this::applySnapshot);
        Consumer<RuntimeException> failureConsumer = onUiThread(
            this::showRefreshError);
        SystemInformationRefreshTask task = new SystemInformationRefreshTask(
            baseline,
            snapshotSupplier,
            snapshotConsumer,
            failureConsumer);
        // The returned Runnable replaces any earlier handle; fallbackOutcome later runs it at most
        // once.
        refreshTask = source.scheduleRepeating(task);
    }

    /** Records the close and cancels any live refresh task. */
    protected void onClose() {
        // Set before stopping the task so a startRefresh arriving afterwards returns early.
        closed = true;
        // Running and clearing the handle here means a close with no live task is a no-op.
        fallbackOutcome();
    }

    /**
     * Returns the default dialog size, limited to the default placement area.
     *
     * @return the default bounds
     */
    protected Bounds getDefaultBounds() {
        // A 600 by 450 size placed within an area of the same size whose top edge is at 260.
        return Bounds.ofSize(DEFAULT_WIDTH, DEFAULT_HEIGHT).within(
            Bounds.of(0, BOUNDS_TOP, DEFAULT_WIDTH, DEFAULT_HEIGHT));
    }

    /**
     * Applies one complete snapshot and records its replacement view only after all controls accept
     * the update; a failure while applying it stops the refresh.
     */
    void applySnapshot(SystemInformationView next) {
        // The flag stays false if updateFromSnapshot throws. The finally block then stops the
        // refresh while the exception still propagates, since there is no catch. The stored view
        // is assigned last in updateFromSnapshot, so after a failure it still holds the previous
        // view.
        boolean completed = false;
        try {
            updateFromSnapshot(next);
            completed = true;
        } finally {
            if (!completed) {
                fallbackOutcome();
            }
        }
    }

    /**
     * Stops the task first so no further readings arrive while the error is reported and shown.
     */
    void showRefreshError(RuntimeException failure) {
        fallbackOutcome();
        String title = describeRefreshFailure(
            DIALOG_ID);
        DialogMessages.reportError(application, title, failure);
        BoardGameLocalization localization = application.localization;
        String warning = localization.DIALOG_WARNING.text();
        String message = failure.getMessage();
        // Uses the failure's own message when it has text, otherwise the fixed title. For a
        // failure with a null message the label reads the localized warning word, ": ", then
        // "Dialog systemInformation stopped refreshing: a system reading failed".
        String text = warning + ": " + (message == null || message.isBlank() ? title : message);
        warningLabel.setText(TextContent.plain(text));
        warningLabel.setVisibility(Visibility.SHOWN);
    }

    /**
     * Builds the fixed failure title; for DIALOG_ID it yields "Dialog systemInformation stopped
     * refreshing: a system reading failed".
     */
    static String describeRefreshFailure(String dialogId) {
        return "Dialog " + dialogId + " stopped refreshing: a system reading failed";
    }

    /**
     * Reads and clears the field before running the handle. A second call, or a re-entrant call
     * during run, finds null and does nothing, so the handle runs at most once.
     */
    private void fallbackOutcome() {
        Runnable pending = refreshTask;
        refreshTask = null;
        if (pending != null) {
            pending.run();
        }
    }

    /**
     * Compares each displayed part of the next view with the stored one and updates only what
     * changed. It then rebuilds the seven tooltips and replaces both the stored view and
     * overviewTitles last, so the next call diffs against this view. A view missing a section or
     * field that a tooltip needs makes buildTooltips throw, which ends the refresh through
     * applySnapshot.
     */
    private void updateFromSnapshot(SystemInformationView next) {
        String heapTitle = next.heapTitle();
        String heapSubtitle = next.heapSubtitle();
        // The heap fraction is compared after HeapCard.toBasisPoints, so two fractions that
        // convert to the same int count as unchanged and do not restart the heap card.
        int fraction = HeapCard.toBasisPoints(next.heapFraction());
        String oldHeapTitle = snapshot.heapTitle();
        String oldHeapSubtitle = snapshot.heapSubtitle();
        int oldFraction = HeapCard.toBasisPoints(snapshot.heapFraction());
        // Any one of title, subtitle or converted fraction changing passes all three new values to
        // the heap card.
        if (!heapTitle.equals(oldHeapTitle)
            || !heapSubtitle.equals(oldHeapSubtitle)
            || fraction != oldFraction) {
            heapCard.startReading(heapTitle, heapSubtitle, fraction);
        }

        // Index 0 is the CPU card because createOverviewPanel adds it first.
        SystemInformationCard cpuCard = overviewCards.get(FIRST_INDEX);
        String oldCpuTitle = snapshot.cpuText();
        String cpuTitle = next.cpuText();
        if (!cpuTitle.equals(oldCpuTitle)) {
            cpuCard.replaceValueBinding(cpuTitle);
        }

        // OVERVIEW_CARD_COUNT is 5, the position of the sixth card, which is the uptime card added
        // last in createOverviewPanel.
        SystemInformationCard uptimeCard = overviewCards.get(OVERVIEW_CARD_COUNT);
        String oldUptimeTitle = snapshot.uptimeText();
        String uptimeTitle = next.uptimeText();
        if (!uptimeTitle.equals(oldUptimeTitle)) {
            uptimeCard.replaceValueBinding(uptimeTitle);
        }

        // Every section of the new view is offered; updateSection decides which ones have rows to
        // change.
        for (SectionView section : next.sections()) {
            updateSection(section);
        }
        // Tooltips are rebuilt from the new view and compared entry by entry with the seven stored
        // ones.
        List<String> nextTitles = buildTooltips(next);
        updateOverviewValues(nextTitles);
        // Assigned only after every control update above has returned without an exception.
        snapshot = next;
        overviewTitles = nextTitles;
    }

    /**
     * Updates one section's value rows by position. Sections marked not live are skipped. Sections
     * that have no rows, because they were absent from the first reading or not placed on any tab,
     * are skipped too, as are sections the previous view lacked.
     */
    private void updateSection(SectionView next) {
        if (!next.isLive()) {
            return;
        }
        SectionKind kind = next.kind();
        List<ValueRow> rows = rowsBySection.get(kind);
        SectionView previous = snapshot.section(kind);
        // Either missing side leaves the section untouched instead of failing the whole update.
        if (rows == null || previous == null) {
            return;
        }
        List<FieldView> nextFields = next.fields();
        List<FieldView> previousFields = previous.fields();
        int rowCount = rows.size();
        int nextCount = nextFields.size();
        int previousCount = previousFields.size();
        // Only positions present in all three lists are updated. With 5 rows, 6 new fields and 4
        // previous fields, rows 0 to 3 are compared and the rest are left as they are.
        int count = Math.min(Math.min(rowCount, nextCount), previousCount);
        // Rows are matched by index, not by field kind, so this relies on the field order staying
        // the same between readings.
        for (int index = 0; index < count; index++) {
            updateRow(
                rows.get(index),
                previousFields.get(index).value(),
                nextFields.get(index).value());
        }
    }

    /**
     * Changes only the tooltips whose text differs from the stored list. Both lists come from
     * buildTooltips and have seven entries each.
     */
    private void updateOverviewValues(List<String> nextTitles) {
        for (int index = 0; index < nextTitles.size(); index++) {
            String value = nextTitles.get(index);
            // overviewTitles must be at least as long as nextTitles; both have seven entries after
            // createContent.
            String oldValue = overviewTitles.get(index);
            if (value.equals(oldValue)) {
                continue;
            }
            Tooltip binding = Tooltip.of(value);
            // Index 0 is the heap card's tooltip.
            if (index == FIRST_INDEX) {
                heapCard.setTooltip(binding);
            } else {
                // Title index i belongs to card i minus 1; for example index 3, the OS tooltip,
                // goes to overviewCards.get(2), the OS card.
                overviewCards.get(index - 1).setTooltip(binding);
            }
        }
    }

    /**
     * Leaves an unchanged row alone. Otherwise it sets the new text and refreshes the row's
     * description from the same value.
     */
    private static void updateRow(ValueRow row, String oldValue, String nextValue) {
        if (nextValue.equals(oldValue)) {
            return;
        }
        Label valueControl = row.valueLabel();
        valueControl.setText(TextContent.plain(nextValue));
        // A blank new value gets a description built from the row label instead of an empty one.
        valueControl.setDescription(valueOrDefault(row.label(), nextValue));
    }

    /**
     * Gives the description for a value label: the value itself, or for a blank value the label
     * followed by " value". For example a label "Uptime" with value "" becomes "Uptime value", and
     * with value "3 h" stays "3 h".
     */
    private static String valueOrDefault(String label, String value) {
        if (value.isBlank()) {
            return label + " value";
        }
        return value;
    }

    /**
     * Reads the current view, so it must run after the stored view is set. The fraction goes
     * through the same basis-point conversion used when diffing.
     */
    private HeapCard createHeapCard(String tooltip) {
        String heapTitle = snapshot.heapTitle();
        String heapSubtitle = snapshot.heapSubtitle();
        int fraction = HeapCard.toBasisPoints(snapshot.heapFraction());
        SemanticKey heapKey = childId("heapCard");
        // The given text is passed in two argument positions; the title, subtitle and fraction
        // come from the view.
        return new HeapCard(
            heapKey,
            tooltip,
            tooltip,
            heapTitle,
            heapSubtitle,
            fraction);
    }

    /**
     * Creates the two-by-three system overview panel below the heap summary.
     */
    private Control createOverviewPanel() {
        // Adds six cards in a fixed order that updateFromSnapshot, updateOverviewValues and
        // updateOverviewTitles depend on. The card indices 0 to 5 line up with tooltip indices 1
        // to 6 from buildTooltips.
        BoardGameLocalization localization = application.localization;
        // CPU and uptime values come from dedicated view accessors. The other four are looked up
        // by section and field kind through findValue, which throws if the first reading lacks
        // them.
        addOverviewCard(
            localization.SYSTEM_INFORMATION_OVERVIEW_CPU_LABEL.text(),
            snapshot.cpuText());
        addOverviewCard(
            localization.SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_LABEL.text(),
            findValue(
                snapshot,
                SectionKind.CPU,
                FieldKind.PROCESSORS));
        addOverviewCard(
            localization.SYSTEM_INFORMATION_OVERVIEW_OS_LABEL.text(),
            findValue(
                snapshot,
                SectionKind.OPERATING_SYSTEM,
                FieldKind.OS_NAME));
        addOverviewCard(
            localization.SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_LABEL.text(),
            findValue(
                snapshot,
                SectionKind.OPERATING_SYSTEM,
                FieldKind.ARCHITECTURE));
        addOverviewCard(
            localization.SYSTEM_INFORMATION_OVERVIEW_JAVA_LABEL.text(),
            findValue(
                snapshot,
                SectionKind.JAVA_VIRTUAL_MACHINE,
                FieldKind.JAVA_VERSION));
        addOverviewCard(
            localization.SYSTEM_INFORMATION_OVERVIEW_UPTIME_LABEL.text(),
            snapshot.uptimeText());
        // Six cards in three columns and two rows; the list copy fixes the grid's children at the
        // six cards added above.
        GridBuilder gridBuilder = Grid.builder(
            List.copyOf(overviewCards),
            OVERVIEW_COLUMN_COUNT);
        gridBuilder.rows(OVERVIEW_ROW_COUNT);
        return gridBuilder.build();
    }

    /**
     * Each card gets a key numbered by its position, so the first card is "overview.card.0" and
     * the uptime card "overview.card.5".
     */
    private void addOverviewCard(String tooltip, String value) {
        // The size is read before the add, which makes the key number equal the card's index in
        // overviewCards.
        SemanticKey cardKey = childId(
            "overview.card." + overviewCards.size());
        SystemInformationCard card = new SystemInformationCard(
            cardKey,
            tooltip,
            value);
        overviewCards.add(card);
    }

    /**
     * Sets the initial tooltips of the heap card and the overview cards.
     */
    private void updateOverviewTitles() {
        // Entry 0 of the tooltip list always belongs to the heap card.
        String heapTooltip = overviewTitles.getFirst();
        heapCard.setTooltipText(heapTooltip);
        // Initial tooltips go through initTooltip; later changes in updateOverviewValues use
        // setTooltip instead.
        for (int index = 0; index < overviewCards.size(); index++) {
            // Card i takes tooltip i plus 1 because entry 0 is the heap card's.
            String tooltip = overviewTitles.get(index + 1);
            Tooltip binding = Tooltip.of(tooltip);
            SystemInformationCard card = overviewCards.get(index);
            card.initTooltip(binding);
        }
    }

    /**
     * Builds one section panel per kind present in the current view. Kinds the view lacks are
     * skipped without error, so a tab can end up with fewer sections and those kinds never get
     * value rows.
     */
    private List<Control> createSectionControls(SectionKind... kinds) {
        List<Control> controls = new ArrayList<>();
        List<SystemInformationSection> sections = new ArrayList<>();
        for (SectionKind kind : kinds) {
            SectionView section = snapshot.section(kind);
            // A section the first reading did not contain gets no control and no entry in
            // rowsBySection, so later updates skip it.
            if (section != null) {
                SystemInformationSection control = createSection(section);
                controls.add(control);
                sections.add(control);
            }
        }
        // Alignment runs only after all panels of this tab exist, so each one sees the full list
        // of its siblings.
        for (SystemInformationSection section : sections) {
            section.alignWith(sections);
        }
        return controls;
    }

    /**
     * Creates a heading plus one label and value pair per field and registers the value rows under
     * the section kind for later updates. Ids follow the pattern section.<kind>.row.<n>.label and
     * .value, with n being the field position.
     */
    private SystemInformationSection createSection(SectionView section) {
        SectionKind kind = section.kind();
        String kindValue = kind.toString();
        String label = sectionLabel(kind);
        LabelBuilder headingBuilder = Label.builder(
            childId("section." + kindValue + ".heading"),
            TextContent.plain(label));
        headingBuilder.textStyle(StyleKeys.SECTION_HEADING);
        headingBuilder.overflow(TextOverflow.ELLIPSIS);
        Label heading = headingBuilder.build();
        List<FieldView> fields = section.fields();
        List<Label> labels = new ArrayList<>();
        List<Label> values = new ArrayList<>();
        List<ValueRow> rows = new ArrayList<>();
        for (int row = 0; row < fields.size(); row++) {
            FieldView field = fields.get(row);
            String rawLabel = field.label();
            FieldKind fieldKind = field.kind();
            // An empty label from the view falls back to the localized label for the field kind;
            // labelFor throws for a kind it does not map.
            String rowLabel = rawLabel.isEmpty()
                ? fieldLabel(fieldKind)
                : rawLabel;
            String rowValue = field.value();
            String idPrefix = "section." + kindValue + ".row." + row;
            LabelBuilder labelBuilder = Label.builder(
                childId(idPrefix + ".label"),
                TextContent.plain(rowLabel));
            labelBuilder.textColor(StyleKeys.SECONDARY_TEXT);
            labelBuilder.overflow(TextOverflow.ELLIPSIS);
            labels.add(labelBuilder.build());
            // The value label starts with the same description rule that updateRow applies later,
            // so blank values are described by their row label.
            LabelBuilder valueBuilder = Label.describedBuilder(
                childId(idPrefix + ".value"),
                valueOrDefault(rowLabel, rowValue),
                TextContent.plain(rowValue));
            valueBuilder.overflow(TextOverflow.ELLIPSIS);
            Label value = valueBuilder.build();
            values.add(value);
            rows.add(new ValueRow(value, rowLabel));
        }
        // Replaces any rows stored earlier for the same kind. The list order matches the field
        // order that updateSection pairs by index.
        rowsBySection.put(kind, rows);
        SemanticId sectionKey = childId("section." + kindValue);
        // A blank localized section label falls back to the kind's string form.
        String tabKey = label.isBlank() ? kindValue : label;
        return new SystemInformationSection(
            sectionKey,
            tabKey,
            heading,
            labels,
            values);
    }

    /**
     * Builds one tab page per label, each wrapped as document layout, then padded container, then
     * scroll view. The strip starts with the first entry selected, so at least one label is
     * needed. sections must hold at least as many lists as labels.
     */
    private TabView createTabs(
        List<String> labels, List<List<Control>> sections) {
        String title = titleText();
        List<TabEntry> entries = new ArrayList<>();
        List<TabPage> tabs = new ArrayList<>();
        // Entry ids "tab.<i>" are shared by the strip entry and its page, which ties each page to
        // its tab.
        for (int index = 0; index < labels.size(); index++) {
            String label = labels.get(index);
            SemanticId entryKey = childId("tab." + index);
            entries.add(new TabEntry(
                entryKey,
                label,
                label));
            List<Control> tabContent = sections.get(index);
            SemanticId documentKey = childId("tabPage." + index + ".document");
            DocumentLayoutBuilder documentBuilder = DocumentLayout.builder(tabContent);
            documentBuilder.key(documentKey);
            // Only the first tab, the overview, gets a gap of 2 between its stacked controls; the
            // others use 0.
            documentBuilder.gap(index == FIRST_INDEX
                ? 2
                : 0);
            ContainerBuilder builder = Container.builder(documentBuilder.build());
            builder.style(StyleKeys.PAGE_PADDING);
            Container scrollView = builder.build();
            SemanticId scrollKey = childId("tabPage." + index + ".viewport");
            // Content fits the viewport width and shows scroll bars only when needed, with the
            // scroll bar skin overridden by a freshly created ScrollBarSkin.
            ScrollViewBuilder contentBuilder = ScrollView.builder(scrollView);
            contentBuilder.key(scrollKey);
            ScrollBarSkin contentSkin = ScrollBarSkin.create();
            contentBuilder.skin(new SkinOverride(
                ScrollView.SCROLL_BAR,
                (Skin) contentSkin));
            contentBuilder.fitToWidth(true);
            contentBuilder.scrollBarPolicy(ScrollBarPolicy.AS_NEEDED);
            ScrollView content = contentBuilder.build();
            SemanticId tabPageKey = childId("tabPage." + index);
            tabs.add(new TabPage(
                entryKey,
                tabPageKey,
                label,
                content));
        }
        // entries.getFirst() fails on an empty list, so createTabs needs at least one tab label.
        TabStripBuilder stripBuilder = TabStrip.builder(
            childId("tabStrip"),
            title,
            entries,
            entries.getFirst().id());
        stripBuilder.alignment(TabAlignment.START);
        TabStrip strip = stripBuilder.build();
        SemanticId tabsKey = childId("tabs");
        return new TabView(
            tabsKey,
            title,
            strip,
            tabs);
    }

    /**
     * Collects the five localized texts that SystemInformationView needs to format readings,
     * including the unlimited marker that heapTooltip compares against.
     */
    private static SystemInformationLabels createLabels(ApplicationFramework.Localization localization) {
        String heapUsed = localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_USED.text();
        String heapAllocated = localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_ALLOCATED.text();
        String heapMax = localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_MAX.text();
        String unlimited = localization.SYSTEM_INFORMATION_MEMORY_UNLIMITED.text();
        String dataModelBit = localization.SYSTEM_INFORMATION_SYSTEM_DATA_MODEL_BIT.text();
        return new SystemInformationLabels(
            heapUsed,
            heapAllocated,
            heapMax,
            unlimited,
            dataModelBit);
    }

    /**
     * The order is fixed: heap, CPU, processors, OS, architecture, Java, uptime. Index 0 maps to
     * the heap card and indices 1 to 6 map to overview cards 0 to 5.
     */
    private List<String> buildTooltips(SystemInformationView snapshot) {
        BoardGameLocalization localization = application.localization;
        return List.of(
            heapTooltip(snapshot, localization),
            cpuTooltip(snapshot, localization),
            processorsTooltip(snapshot, localization),
            osTooltip(snapshot, localization),
            architectureTooltip(snapshot, localization),
            javaTooltip(snapshot, localization),
            uptimeTooltip(snapshot, localization));
    }

    /**
     * Joins a heading and one "label: value" line per item with newlines. Heap free, non-heap used
     * and non-heap max are always included, and a physical memory line is added only when that
     * section exists. Any missing heap field makes findValue throw.
     */
    private static String heapTooltip(SystemInformationView snapshot, ApplicationFramework.Localization localization) {
        List<String> lines = new ArrayList<>();
        lines.add(localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_HEADING.text());
        String heapFree = findValue(snapshot, SectionKind.HEAP, FieldKind.HEAP_FREE);
        addTooltipLine(lines, localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_FREE, heapFree);
        String nonHeapUsed = findValue(snapshot, SectionKind.HEAP, FieldKind.NON_HEAP_USED);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_USED,
            nonHeapUsed);
        String nonHeapMax = findValue(snapshot, SectionKind.HEAP, FieldKind.NON_HEAP_MAX);
        // The non-heap maximum is shown with tooltip-specific wording when it equals the shared
        // unlimited text used to format readings.
        if (nonHeapMax.equals(localization.SYSTEM_INFORMATION_MEMORY_UNLIMITED.text())) {
            nonHeapMax = localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_UNLIMITED.text();
        }
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_NON_HEAP_MAX,
            nonHeapMax);
        // Physical memory is optional here, unlike the heap section, so its absence just omits the
        // line.
        if (snapshot.section(SectionKind.PHYSICAL_MEMORY) != null) {
            String physicalTitle = localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_PHYSICAL_RAM.text();
            String physicalUsed = findValue(snapshot, SectionKind.PHYSICAL_MEMORY, FieldKind.PHYSICAL_TOTAL);
            String physicalFreeTitle = localization.SYSTEM_INFORMATION_OVERVIEW_HEAP_TOOLTIP_PHYSICAL_FREE.text();
            String physicalFree = findValue(snapshot, SectionKind.PHYSICAL_MEMORY, FieldKind.PHYSICAL_FREE);
            // Puts the PHYSICAL_TOTAL and PHYSICAL_FREE values on one line as "title: total  (free
            // title: free)", with two spaces before the parenthesis.
            lines.add(physicalTitle + ": " + physicalUsed + "  (" + physicalFreeTitle + ": " + physicalFree + ")");
        }
        return String.join("\n", lines);
    }

    /**
     * Combines CPU load fields with a thread summary, so it needs both the CPU and THREADS
     * sections of the view.
     */
    private static String cpuTooltip(SystemInformationView snapshot, ApplicationFramework.Localization localization) {
        List<String> lines = new ArrayList<>();
        lines.add(localization.SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_HEADING.text());
        String systemLoad = findValue(snapshot, SectionKind.CPU, FieldKind.SYSTEM_LOAD);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_SYSTEM_LOAD,
            systemLoad);
        String loadAvg = findValue(snapshot, SectionKind.CPU, FieldKind.LOAD_AVERAGE);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_LOAD_AVG,
            loadAvg);
        String slash = " / ";
        String live = findValue(snapshot, SectionKind.THREADS, FieldKind.LIVE_THREADS);
        String peak = findValue(snapshot, SectionKind.THREADS, FieldKind.PEAK_THREADS);
        // Live and peak counts on one line, for example "12 / 15".
        String threads = live + slash + peak;
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_CPU_TOOLTIP_THREADS,
            threads);
        return String.join("\n", lines);
    }

    /**
     * Lists the four thread counts from the THREADS section, each on its own line under the
     * heading.
     */
    private static String processorsTooltip(SystemInformationView snapshot, ApplicationFramework.Localization localization) {
        List<String> lines = new ArrayList<>();
        lines.add(localization.SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_HEADING.text());
        String live = findValue(snapshot, SectionKind.THREADS, FieldKind.LIVE_THREADS);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_LIVE,
            live);
        String peak = findValue(snapshot, SectionKind.THREADS, FieldKind.PEAK_THREADS);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_PEAK,
            peak);
        String daemon = findValue(snapshot, SectionKind.THREADS, FieldKind.DAEMON_THREADS);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_DAEMON,
            daemon);
        String total = findValue(snapshot, SectionKind.THREADS, FieldKind.TOTAL_THREADS);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_PROCESSORS_TOOLTIP_TOTAL,
            total);
        return String.join("\n", lines);
    }

    /**
     * Draws on the OPERATING_SYSTEM and ENVIRONMENT sections; the data model line uses the same
     * rewrite as the architecture tooltip.
     */
    private static String osTooltip(SystemInformationView snapshot, ApplicationFramework.Localization localization) {
        List<String> lines = new ArrayList<>();
        lines.add(localization.SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_HEADING.text());
        String version = findValue(snapshot, SectionKind.OPERATING_SYSTEM, FieldKind.OS_VERSION);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_VERSION,
            version);
        String architecture = findValue(snapshot, SectionKind.OPERATING_SYSTEM, FieldKind.ARCHITECTURE);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_ARCHITECTURE,
            architecture);
        // The data model value is passed through dataModelText, so its bit ending is replaced by
        // the tooltip suffix.
        String dataModel = dataModelText(snapshot, localization);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_DATA_MODEL,
            dataModel);
        String user = findValue(snapshot, SectionKind.ENVIRONMENT, FieldKind.USER_NAME);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_OS_TOOLTIP_USER,
            user);
        return String.join("\n", lines);
    }

    /**
     * Mixes the rewritten data model with the file encoding and user directory from the
     * ENVIRONMENT section.
     */
    private static String architectureTooltip(SystemInformationView snapshot, ApplicationFramework.Localization localization) {
        List<String> lines = new ArrayList<>();
        lines.add(localization.SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_HEADING.text());
        String dataModel = dataModelText(snapshot, localization);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_DATA_MODEL,
            dataModel);
        String fileEncoding = findValue(snapshot, SectionKind.ENVIRONMENT, FieldKind.FILE_ENCODING);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_FILE_ENCODING,
            fileEncoding);
        String userDir = findValue(snapshot, SectionKind.ENVIRONMENT, FieldKind.USER_DIRECTORY);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_USER_DIR,
            userDir);
        return String.join("\n", lines);
    }

    /**
     * Four JVM fields plus the Java home path from the ENVIRONMENT section, each as its own
     * "label: value" line.
     */
    private static String javaTooltip(SystemInformationView snapshot, ApplicationFramework.Localization localization) {
        List<String> lines = new ArrayList<>();
        lines.add(localization.SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_HEADING.text());
        String jvm = findValue(snapshot, SectionKind.JAVA_VIRTUAL_MACHINE, FieldKind.JVM_NAME);
        addTooltipLine(lines, localization.SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JVM, jvm);
        String vendor = findValue(snapshot, SectionKind.JAVA_VIRTUAL_MACHINE, FieldKind.JVM_VENDOR);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_VENDOR,
            vendor);
        String jvmVersion = findValue(snapshot, SectionKind.JAVA_VIRTUAL_MACHINE, FieldKind.JVM_VERSION);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JVM_VERSION,
            jvmVersion);
        String specVersion = findValue(snapshot, SectionKind.JAVA_VIRTUAL_MACHINE, FieldKind.SPEC_VERSION);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_SPEC_VERSION,
            specVersion);
        String javaHome = findValue(snapshot, SectionKind.ENVIRONMENT, FieldKind.JAVA_HOME);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_JAVA_TOOLTIP_JAVA_HOME,
            javaHome);
        return String.join("\n", lines);
    }

    /**
     * Despite its card showing uptime, the lines come from the JAVA_VIRTUAL_MACHINE section: start
     * time, classpath entries, loaded and unloaded class counts.
     */
    private static String uptimeTooltip(SystemInformationView snapshot, ApplicationFramework.Localization localization) {
        List<String> lines = new ArrayList<>();
        lines.add(localization.SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_HEADING.text());
        String started = findValue(snapshot, SectionKind.JAVA_VIRTUAL_MACHINE, FieldKind.START_TIME);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_STARTED,
            started);
        String classpath = findValue(snapshot, SectionKind.JAVA_VIRTUAL_MACHINE, FieldKind.CLASSPATH_ENTRIES);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_CLASSPATH,
            classpath);
        String loaded = findValue(snapshot, SectionKind.JAVA_VIRTUAL_MACHINE, FieldKind.CLASSES_LOADED);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_LOADED,
            loaded);
        String unloaded = findValue(snapshot, SectionKind.JAVA_VIRTUAL_MACHINE, FieldKind.CLASSES_UNLOADED);
        addTooltipLine(
            lines,
            localization.SYSTEM_INFORMATION_OVERVIEW_UPTIME_TOOLTIP_UNLOADED,
            unloaded);
        return String.join("\n", lines);
    }

    /**
     * Rewrites a data model value that ends with the localized bit text by swapping that ending
     * for the tooltip suffix; other values pass through unchanged. For example, with bit text "
     * bit" and suffix "-bit", "64 bit" becomes "64-bit".
     */
    private static String dataModelText(SystemInformationView snapshot, ApplicationFramework.Localization localization) {
        String value = findValue(snapshot, SectionKind.OPERATING_SYSTEM, FieldKind.DATA_MODEL);
        String bit = localization.SYSTEM_INFORMATION_SYSTEM_DATA_MODEL_BIT.text();
        String suffix = localization.SYSTEM_INFORMATION_OVERVIEW_ARCHITECTURE_TOOLTIP_BIT_SUFFIX.text();
        if (!value.endsWith(bit)) {
            return value;
        }
        // Cuts exactly the length of the bit text from the end before appending the suffix.
        return value.substring(0, value.length() - bit.length()) + suffix;
    }

    /**
     * Every tooltip detail line has the form "label: value".
     */
    private static void addTooltipLine(List<String> lines, LocalizedString label, String value) {
        lines.add(label.text() + ": " + value);
    }

    /**
     * Looks up one field's value in the view. A missing section or a missing field kind throws
     * IllegalArgumentException naming what is missing. With duplicate field kinds the first match
     * in field order wins.
     */
    private static String findValue(SystemInformationView snapshot, SectionKind sectionKind, FieldKind fieldKind) {
        SectionView section = snapshot.section(sectionKind);
        // Failing here rather than returning a placeholder makes a reading without a required
        // section abort the build or the refresh.
        if (section == null) {
            throw new IllegalArgumentException(
                "the system-information presentation is missing " + sectionKind);
        }
        for (FieldView field : section.fields()) {
            if (field.kind() == fieldKind) {
                return field.value();
            }
        }
        // Reached when the section exists but holds no field of the requested kind.
        throw new IllegalArgumentException(
            "the system-information presentation is missing " + fieldKind);
    }

    /**
     * Maps the eight section kinds placed on the tabs to localized headings; any other kind
     * throws.
     */
    private String sectionLabel(SectionKind kind) {
        BoardGameLocalization localization = application.localization;
        if (kind == SectionKind.HEAP) {
            return localization.SYSTEM_INFORMATION_MEMORY_HEAP_SECTION_LABEL.text();
        }
        if (kind == SectionKind.PHYSICAL_MEMORY) {
            return localization.SYSTEM_INFORMATION_MEMORY_PHYSICAL_SECTION_LABEL.text();
        }
        if (kind == SectionKind.GARBAGE_COLLECTION) {
            return localization.SYSTEM_INFORMATION_MEMORY_GARBAGE_COLLECTION_SECTION_LABEL.text();
        }
        if (kind == SectionKind.CPU) {
            return localization.SYSTEM_INFORMATION_CPU_SECTION_LABEL.text();
        }
        if (kind == SectionKind.THREADS) {
            return localization.SYSTEM_INFORMATION_CPU_SECTION_THREADS_LABEL.text();
        }
        if (kind == SectionKind.JAVA_VIRTUAL_MACHINE) {
            return localization.SYSTEM_INFORMATION_SYSTEM_SECTION_JAVA_VIRTUAL_MACHINE.text();
        }
        if (kind == SectionKind.OPERATING_SYSTEM) {
            return localization.SYSTEM_INFORMATION_SYSTEM_SECTION_OPERATING_SYSTEM.text();
        }
        if (kind == SectionKind.ENVIRONMENT) {
            return localization.SYSTEM_INFORMATION_SYSTEM_SECTION_ENVIRONMENT.text();
        }
        // A kind with no mapping here makes createSection, and with it createContent, fail.
        throw new IllegalArgumentException("unknown system-information section " + kind);
    }

    /**
     * Only used when a field view arrives with an empty label.
     */
    private String fieldLabel(FieldKind fieldKind) {
        BoardGameLocalization localization = application.localization;
        return labelFor(localization, fieldKind).text();
    }

    /**
     * Maps each field kind to its localized label. The result's text is used as the row label
     * whenever the view supplies no label of its own.
     */
    private static LocalizedString labelFor(ApplicationFramework.Localization localization, FieldKind fieldKind) {
        if (fieldKind == FieldKind.HEAP_USED) {
            return localization.SYSTEM_INFORMATION_MEMORY_HEAP_USED;
        }
        if (fieldKind == FieldKind.HEAP_ALLOCATED) {
            return localization.SYSTEM_INFORMATION_MEMORY_HEAP_ALLOCATED;
        }
        if (fieldKind == FieldKind.HEAP_MAX) {
            return localization.SYSTEM_INFORMATION_MEMORY_HEAP_MAX;
        }
        if (fieldKind == FieldKind.HEAP_FREE) {
            return localization.SYSTEM_INFORMATION_MEMORY_HEAP_FREE;
        }
        if (fieldKind == FieldKind.HEAP_USAGE) {
            return localization.SYSTEM_INFORMATION_MEMORY_HEAP_USAGE;
        }
        if (fieldKind == FieldKind.NON_HEAP_USED) {
            return localization.SYSTEM_INFORMATION_MEMORY_NON_HEAP_USED;
        }
        if (fieldKind == FieldKind.NON_HEAP_MAX) {
            return localization.SYSTEM_INFORMATION_MEMORY_NON_HEAP_MAX;
        }
        if (fieldKind == FieldKind.PHYSICAL_TOTAL) {
            return localization.SYSTEM_INFORMATION_SYSTEM_PHYSICAL_SYSTEM_INFORMATION;
        }
        if (fieldKind == FieldKind.PHYSICAL_FREE) {
            return localization.SYSTEM_INFORMATION_SYSTEM_PHYSICAL_FREE;
        }
        if (fieldKind == FieldKind.VIRTUAL_COMMITTED) {
            return localization.SYSTEM_INFORMATION_SYSTEM_VIRTUAL_COMMITTED;
        }
        if (fieldKind == FieldKind.PROCESSORS) {
            return localization.SYSTEM_INFORMATION_CPU_PROCESSORS;
        }
        if (fieldKind == FieldKind.LOAD_AVERAGE) {
            return localization.SYSTEM_INFORMATION_CPU_LOAD_AVG;
        }
        if (fieldKind == FieldKind.PROCESS_LOAD) {
            return localization.SYSTEM_INFORMATION_CPU_LOAD_PROCESS;
        }
        if (fieldKind == FieldKind.SYSTEM_LOAD) {
            return localization.SYSTEM_INFORMATION_CPU_LOAD_SYSTEM;
        }
        if (fieldKind == FieldKind.LIVE_THREADS) {
            return localization.SYSTEM_INFORMATION_CPU_THREADS_LIVE;
        }
        if (fieldKind == FieldKind.PEAK_THREADS) {
            return localization.SYSTEM_INFORMATION_CPU_THREADS_PEAK;
        }
        if (fieldKind == FieldKind.DAEMON_THREADS) {
            return localization.SYSTEM_INFORMATION_CPU_THREADS_DAEMON;
        }
        if (fieldKind == FieldKind.TOTAL_THREADS) {
            return localization.SYSTEM_INFORMATION_CPU_THREADS_TOTAL;
        }
        if (fieldKind == FieldKind.JVM_NAME) {
            return localization.SYSTEM_INFORMATION_SYSTEM_JVM_NAME;
        }
        if (fieldKind == FieldKind.JVM_VERSION) {
            return localization.SYSTEM_INFORMATION_SYSTEM_JVM_VERSION;
        }
        if (fieldKind == FieldKind.JVM_VENDOR) {
            return localization.SYSTEM_INFORMATION_SYSTEM_JVM_VENDOR;
        }
        if (fieldKind == FieldKind.JAVA_VERSION) {
            return localization.SYSTEM_INFORMATION_SYSTEM_JAVA_VERSION;
        }
        if (fieldKind == FieldKind.SPEC_VERSION) {
            return localization.SYSTEM_INFORMATION_SYSTEM_SPEC_VERSION;
        }
        if (fieldKind == FieldKind.START_TIME) {
            return localization.SYSTEM_INFORMATION_SYSTEM_START_TIME;
        }
        if (fieldKind == FieldKind.UPTIME) {
            return localization.SYSTEM_INFORMATION_SYSTEM_UPTIME;
        }
        if (fieldKind == FieldKind.CLASSPATH_ENTRIES) {
            return localization.SYSTEM_INFORMATION_SYSTEM_CLASSPATH_ENTRIES;
        }
        if (fieldKind == FieldKind.CLASSES_LOADED) {
            return localization.SYSTEM_INFORMATION_SYSTEM_CLASSES_LOADED;
        }
        if (fieldKind == FieldKind.CLASSES_TOTAL) {
            return localization.SYSTEM_INFORMATION_SYSTEM_CLASSES_TOTAL;
        }
        if (fieldKind == FieldKind.CLASSES_UNLOADED) {
            return localization.SYSTEM_INFORMATION_SYSTEM_CLASSES_UNLOADED;
        }
        if (fieldKind == FieldKind.OS_NAME) {
            return localization.SYSTEM_INFORMATION_SYSTEM_OS_NAME;
        }
        if (fieldKind == FieldKind.OS_VERSION) {
            return localization.SYSTEM_INFORMATION_SYSTEM_OS_VERSION;
        }
        if (fieldKind == FieldKind.ARCHITECTURE) {
            return localization.SYSTEM_INFORMATION_SYSTEM_ARCHITECTURE;
        }
        if (fieldKind == FieldKind.DATA_MODEL) {
            return localization.SYSTEM_INFORMATION_SYSTEM_DATA_MODEL;
        }
        if (fieldKind == FieldKind.USER_NAME) {
            return localization.SYSTEM_INFORMATION_SYSTEM_USER_NAME;
        }
        if (fieldKind == FieldKind.USER_DIRECTORY) {
            return localization.SYSTEM_INFORMATION_SYSTEM_USER_DIRECTORY;
        }
        if (fieldKind == FieldKind.JAVA_HOME) {
            return localization.SYSTEM_INFORMATION_SYSTEM_JAVA_HOME;
        }
        if (fieldKind == FieldKind.FILE_ENCODING) {
            return localization.SYSTEM_INFORMATION_SYSTEM_FILE_ENCODING;
        }
        // An unmapped kind only fails when its field has an empty label, since fieldLabel is not
        // called otherwise.
        throw new IllegalArgumentException("unknown system-information field " + fieldKind);
    }

}
