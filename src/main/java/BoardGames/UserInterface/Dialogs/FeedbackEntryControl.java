/*
 * Provides a list item control that holds one content widget under a header painted by
 * InboxEntrySkin. It also keeps an author, a timestamp and a highlight flag, which package getters
 * expose. Construction binds the control to the FACTORY style value and to a SkinBinding that
 * wraps a new InboxEntrySkin, so each control gets its own skin. measure and layout use the same
 * geometry: a one-pixel border, a scaled 8 padding and the header height from
 * InboxEntrySkin.computeHeight. The content fills what is left.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.SkinBackedPainter;

import java.util.Objects;

final class FeedbackEntryControl extends ContentControl {

    /**
     * The style key "inboxFeedbackEntry" for this class; its factory wraps the control in a
     * ButtonAdapter, and buildDescriptor reads it during the super constructor call.
     */
    static final StyleValue<ButtonAdapter> FACTORY = new StyleValue<>("inboxFeedbackEntry", FeedbackEntryControl.class, ButtonAdapter.class, c -> new ButtonAdapter((FeedbackEntryControl) c));

    private final Widget content;
    private final String author;
    private final String timestamp;
    private final boolean highlighted;

    /**
     * The content and both strings must not be null; a null throws NullPointerException naming the
     * argument. The content goes to the superclass and is also kept here for measure and layout.
     */
    FeedbackEntryControl(
            SemanticNode semantics,
            String entryId,
            Widget content,
            String entryAuthor,
            String entryTimestamp,
            boolean highlighted
    ) {
        super(semantics,
                entryId,
                content,
                SemanticRole.LIST_ITEM,
                FocusMode.DEFAULT,
                buildDescriptor()
        );
        this.content = Objects.requireNonNull(content, "content");
        this.author = Objects.requireNonNull(entryAuthor, "entryAuthor");
        this.timestamp = Objects.requireNonNull(entryTimestamp, "entryTimestamp");
        this.highlighted = highlighted;
        setStyleType(FACTORY);
    }

    /** An entry known by its key: its semantics are a group node of that key. */
    FeedbackEntryControl(SemanticKey key, String entryId, Widget content, String entryAuthor, String entryTimestamp,
            boolean highlighted) {
        this(SemanticNode.group(key), entryId, content, entryAuthor, entryTimestamp, highlighted);
    }

    @Override
    protected StyleValue<?> getType() {
        return FACTORY;
    }

    /**
     * Each getter calls checkAccess before reading its field.
     */
    String getAuthor() {
        checkAccess();
        return author;
    }

    String getTimestamp() {
        checkAccess();
        return timestamp;
    }

    boolean isHighlighted() {
        checkAccess();
        return highlighted;
    }

    /**
     * Size of the header plus the content, inside padding and a one-pixel border on each side.
     */
    public Size measure(
            LayoutContext context,
            Constraints constraints
    ) {
        checkAccess();
        LayoutContext resolvedContext = Objects.requireNonNull(context, "context");
        Constraints resolvedConstraints = Objects.requireNonNull(constraints, "constraints");
        ThemeSheet theme = resolvedContext.theme();
        int headerHeight = InboxEntrySkin.computeHeight(resolvedContext);
        int padding = ThemeMetricsSpec.scale(theme, 8);
        AxisConstraint widthConstraint = resolvedConstraints.width();
        // A fixed width is used as given; otherwise a scaled 620 is clamped into the allowed
        // range.
        int resolvedWidth = widthConstraint.isFixed() ? widthConstraint.value() : widthConstraint.clamp((long) ThemeMetricsSpec.scale(theme, 620));
        // Content width takes off two border pixels and two paddings, and is at least 1; e.g. a
        // width of 400 with padding 8 leaves 382.
        AxisConstraint contentWidthConstraint = AxisConstraint.atMost(Math.max(1, resolvedWidth - 2 - 2 * padding));
        AxisConstraint heightConstraint = resolvedConstraints.height();
        // The content gets at most the height left after the header, the padding and the border,
        // with a minimum of 1.
        AxisConstraint contentHeightConstraint = AxisConstraint.atMost(Math.max(1, heightConstraint.clamp((long) Integer.MAX_VALUE) - headerHeight - 2 * padding - 2));
        Constraints childConstraints = new Constraints(contentWidthConstraint, contentHeightConstraint);
        Size contentSize = content.preferredSize(resolvedContext, childConstraints);
        // The sum is in long, so a large content height cannot overflow int before constrain; e.g.
        // content 100, header 40 and padding 8 give 158.
        long resolvedHeight = (long) contentSize.height() + headerHeight + 2L * padding + 2;
        return resolvedConstraints.constrain(
                resolvedWidth,
                resolvedHeight
        );
    }

    /**
     * Places the content below the header, inside the border and padding.
     */
    @Override
    protected void layout(LayoutContext context) {
        // Hidden content has its layout cleared, and nothing is arranged.
        if (!content.visibility().isVisible()) {
            content.clearLayout();
            return;
        }
        ThemeSheet theme = context.theme();
        int headerHeight = InboxEntrySkin.computeHeight(context);
        int padding = ThemeMetricsSpec.scale(theme, 8);
        int border = 1;
        Rect bounds = getBounds();
        // The insets match measure, but sizes clamp at 0 rather than 1; the child starts one
        // border and one padding in, and below the header.
        int contentWidth = Math.max(0, bounds.width() - 2 * border - 2 * padding);
        int contentHeight = Math.max(0, bounds.height() - (2 * border + headerHeight + 2 * padding));
        Rect childBounds = new Rect(
                bounds.x() + border + padding,
                bounds.y() + border + headerHeight + padding,
                contentWidth,
                contentHeight
        );
        content.arrange(childBounds, context);
    }

    /**
     * Called inside the constructor's super call, so it can use only static state; each call wraps
     * a new InboxEntrySkin.
     */
    private static SkinBinding<ButtonAdapter> buildDescriptor() {
        SkinBackedPainter painter = SkinBackedPainter.wrap(new InboxEntrySkin());
        return new SkinBinding<>(FACTORY, painter);
    }
}
