/*
 * Holds status-bar state that any thread may update and turns it into a view state on demand.
 * Setters check their arguments first and then write under one private lock. snapshot copies every
 * field under that same lock, so the view never mixes values from two updates. It then builds the
 * progress, turn, row, inbox and header models outside the lock, using a ToolbarItemSource. The
 * tooltip fields form one group, set by showTooltip and reset by clearTooltip, while text and
 * subText together decide what clearText removes.
 */
package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.List;

public final class ToolbarItemModel {
    /**
     * Single monitor for every field below; readers and writers both take it.
     */
    private final Object lock = new Object();

    private boolean visible;

    private long current;

    /**
     * Default of 1, which clearTooltip also restores.
     */
    private long maximum = 1;

    private String tooltip = "";

    private boolean tooltipEnabled;

    private int badgeCount;

    private String text = "";

    private String subText = "";

    private boolean highlighted;

    private boolean active;

    private String memoryText = "";

    private long usedMemory;

    /**
     * Default of 1, in line with setMemoryUsage accepting only allocations of at least 1.
     */
    private long allocatedMemory = 1;

    void showTooltip(int value, int limit, String tip) {
        showTooltip(value, limit, tip, false);
    }

    /**
     * The range is built before the lock is taken, so a null tip throws before any field changes
     * and the previous tooltip stays intact.
     */
    public void showTooltip(int value, int limit, String tip, boolean enabled) {
        BoundedRange range = CardTextBuilder.makeRange(value, limit, java.util.Objects.requireNonNull(tip, "tooltip"), enabled);

        synchronized (lock) {
            visible = true;
            current = range.current();
            maximum = range.maximum();
            tooltip = range.tooltip();
            tooltipEnabled = range.tooltipEnabled();
        }
    }

    /**
     * Restores the same values the fields start with.
     */
    public void clearTooltip() {
        synchronized (lock) {
            visible = false;
            current = 0;
            maximum = 1;
            tooltip = "";
            tooltipEnabled = false;
        }
    }

    public void setBadgeCount(int count) {
        // Negative counts are stored as 0.
        int max = Math.max(0, count);

        synchronized (lock) {
            badgeCount = max;
        }
    }

    /**
     * Stores the value as text but leaves subText empty, so a later clearText keeps it unless it
     * is itself empty.
     */
    public void setSubText(String value) {
        String memo = java.util.Objects.requireNonNull(value, "value");

        synchronized (lock) {
            text = memo;
            subText = "";
        }
    }

    /**
     * Stores the value in both fields, which marks the text as one that clearText may remove.
     */
    public void setText(String value) {
        String memo = java.util.Objects.requireNonNull(value, "value");

        synchronized (lock) {
            text = memo;
            subText = memo;
        }
    }

    public void clearText() {
        synchronized (lock) {
            // Text equals subText only after setText or when both are empty: after
            // setText("Saving") both are cleared, but after setSubText("Ready") the text stays
            // "Ready".
            if (text.equals(subText)) {
                text = "";
            }
            subText = "";
        }
    }

    public void setHighlighted(boolean highlighted) {
        synchronized (lock) {
            this.highlighted = highlighted;
        }
    }

    public void setActive(boolean active) {
        synchronized (lock) {
            this.active = active;
        }
    }

    public void setMemoryUsage(String value, long used, long allocated) {
        String memo = java.util.Objects.requireNonNull(value, "value");

        // The checks run before the lock, so a rejected call leaves earlier memory values
        // unchanged: an allocation of 0 fails here, and used 300 with allocated 256 fails at the
        // next check.
        if (allocated < 1) {
            throw new IllegalArgumentException("system-information allocated memory is positive");
        }

        if (used < 0 || used > allocated) {
            throw new IllegalArgumentException("system-information used memory lies inside its allocation");
        }

        synchronized (lock) {
            memoryText = memo;
            usedMemory = used;
            allocatedMemory = allocated;
        }
    }

    public int getBadgeCount() {
        synchronized (lock) {
            return badgeCount;
        }
    }

    public boolean isVisible() {
        synchronized (lock) {
            return visible;
        }
    }

    public long getCurrent() {
        synchronized (lock) {
            return current;
        }
    }

    public String getText() {
        synchronized (lock) {
            return text;
        }
    }

    public String getMemoryText() {
        synchronized (lock) {
            return memoryText;
        }
    }

    public StatusBarViewState snapshot(BoardGameApplication application) {
        return snapshot(new ApplicationItemSource(application));
    }

    /**
     * The locals shadow the fields so that the whole copy is taken in one hold of the lock; the
     * source is called only after the lock is released, so its work does not hold up setters.
     */
    StatusBarViewState snapshot(ToolbarItemSource source) {
        ToolbarItemSource src = java.util.Objects.requireNonNull(source, "source");
        boolean visible;
        long current;
        long maximum;
        String tooltip;
        int badgeCount;
        String text;
        boolean highlighted;
        boolean active;
        String memoryText;
        long usedMemory;
        long allocatedMemory;
        boolean tooltipEnabled;

        synchronized (lock) {
            visible = this.visible;
            current = this.current;
            maximum = this.maximum;
            tooltip = this.tooltip;
            badgeCount = this.badgeCount;
            text = this.text;
            highlighted = this.highlighted;
            active = this.active;
            memoryText = this.memoryText;
            usedMemory = this.usedMemory;
            allocatedMemory = this.allocatedMemory;
            tooltipEnabled = this.tooltipEnabled;
        }

        StatusKind statusKind = CardTextBuilder.statusFor(highlighted, visible, text, active);
        // Truncation applies to the composed string, not to each part separately.
        String statusText = CardTextBuilder.truncateText(composeText(src, text, active));
        String memoryLabel = CardTextBuilder.truncateText(memoryText);
        String titleText = CardTextBuilder.truncateText(src.getTitle());
        String tooltipText = CardTextBuilder.truncateText(tooltip);

        ProgressBandModel progress = new ProgressBandModel(statusKind, statusText, active, memoryLabel, usedMemory, allocatedMemory, titleText, current, maximum, tooltipText, tooltipEnabled);

        TurnBandModel turn = buildTurnSection(src);
        List rows = CardTextBuilder.buildRows(src.getItems());
        InboxModel inbox = buildCounter(badgeCount);
        int width = CardTextBuilder.clampWidth(src.getCount());
        HeaderModel header = src.getFooter();

        return new StatusBarViewState(width, turn, progress, rows, inbox, header);
    }

    /**
     * With thinking on, text "Ready" and thinking text "Analysing" give "Ready · Analysing". A
     * blank thinking text gives "Ready", and a blank or identical text gives "Analysing" alone.
     */
    private static String composeText(ToolbarItemSource source, String text, boolean thinking) {
        if (!thinking) {
            return text;
        }

        String thinkingText = source.getThinkingText();
        java.util.Objects.requireNonNull(thinkingText, "thinkingText");

        if (thinkingText.isBlank()) {
            return text;
        }

        if (text.isBlank() || text.equals(thinkingText)) {
            return thinkingText;
        }

        return text + " \u00b7 " + thinkingText;
    }

    private static TurnBandModel buildTurnSection(ToolbarItemSource source) {
        String turnColour = source.getTurnColourName();
        java.util.Objects.requireNonNull(turnColour, "turnColourName");
        String turnName = CardTextBuilder.truncateText(turnColour);
        boolean turnActive = source.isTurnActive();
        // Emptiness is tested on the truncated name.
        boolean hasTurnName = !turnName.isEmpty();

        String materialText = source.getMaterialText();
        java.util.Objects.requireNonNull(materialText, "materialText");
        String materialLabel = CardTextBuilder.truncateText(materialText);

        List<MarkerEntry> materialCounts = source.getMaterialCounts();
        java.util.Objects.requireNonNull(materialCounts, "materialCounts");

        boolean materialPresent = hasMaterial(materialLabel, materialCounts);

        LabelResult label = CardTextBuilder.buildSummary(source.getMaterialInfo());
        String summaryText = label.text();
        // Any visibility other than COLLAPSED counts as visible.
        boolean summaryVisible = label.visibility() != ToolbarVisibility.COLLAPSED;

        return new TurnBandModel(turnName, turnActive, hasTurnName, materialLabel, materialPresent, materialCounts, summaryText, summaryVisible);
    }

    private static boolean hasMaterial(String text, List<MarkerEntry> counts) {
        return !text.isEmpty() || !counts.isEmpty();
    }

    /**
     * The label comes from ToolbarLabels.formatCount, so 150 becomes "99+" and 0 becomes "";
     * hasCount is true only above zero.
     */
    private static InboxModel buildCounter(int count) {
        String label = ToolbarLabels.formatCount(count);
        boolean hasCount = ToolbarLabels.hasCount(count);
        return new InboxModel(count, label, hasCount);
    }
}
