// Stand-in for the toolkit's control base: a retained node with identity, children, bounds, state and hooks
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.ChangeKind;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Measurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A control: a plain object with an identity, a name, the kind and style it was built with, its
 * children, its bounds and its enabled, visible, hover, press and focus state.
 *
 * <p>The host ({@link ControlHostPanel}) drives the package-private passes (tkMeasure, tkArrange,
 * tkPaint, the pointer and key passes). Each pass calls the hooks below; a hook's default hands on
 * to the next hook of its pass, so whichever hook a subclass overrides is the one that does the
 * work, and the last default does the plain thing (children stacked top to bottom, painted through
 * the control's renderer).
 */
public abstract class Control extends Component {

    private final Object identity;
    private String name;
    private String accessibleName;
    private String description;
    private Visibility visibility = Visibility.VISIBLE;
    private boolean focusRequested;
    private boolean active = true;
    ControlHostPanel host;
    private final Object kind;
    private final Object style;
    private final List<Control> children = new ArrayList<>();
    private Control parent;
    private Object styleValue;
    private Object registeredType;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean laidOut;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean focused;
    private boolean hovered;
    private boolean pressed;
    private boolean attached;
    private boolean dirty = true;
    private boolean disposed;
    private final java.util.concurrent.CompletableFuture<Void> shown = new java.util.concurrent.CompletableFuture<>();

    protected Control() {
        this(null, null, null, null);
    }

    protected Control(Object identity) {
        this(identity, null, null, null);
    }

    protected Control(Object identity, String name) {
        this(identity, name, null, null);
    }

    protected Control(Object identity, String name, Object kind) {
        this(identity, name, kind, null);
    }

    protected Control(Object identity, String name, Object kind, Object style) {
        this.identity = identity;
        this.name = name == null ? "" : name;
        this.kind = kind;
        this.style = style;
    }

    // ---- identity -------------------------------------------------------------------------

    /** The key this control was built with, as a semantic key. */
    public SemanticKey getKey() {
        return identity instanceof SemanticKey key ? key : SemanticKey.of(String.valueOf(identity));
    }

    /** The control's identity as a semantic key (the most specific of the toolkit's id types). */
    public SemanticKey id() {
        return getKey();
    }

    public SemanticKey getId() {
        return getKey();
    }

    public SemanticKey identity() {
        return getKey();
    }

    /** The identity object this control was built with (a key, id, node or role). */
    public Object identityObject() {
        return identity;
    }

    /** The control's name, as it was built or last renamed. */
    String tkName() {
        return name;
    }

    /** The kind, role, focus mode or attributes the control was built with. */
    public Object getKindValue() {
        return kind;
    }

    /** The binding, factory, renderer or style the control was built with. */
    public Object getStyle() {
        return style;
    }

    // ---- tree -----------------------------------------------------------------------------

    public Control getParent() {
        return parent;
    }

    public List<Control> getChildren() {
        return Collections.unmodifiableList(children);
    }

    protected boolean hasChildren() {
        return !children.isEmpty();
    }

    protected void addChild(Control child) {
        Objects.requireNonNull(child, "child");
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
        if (attached) {
            child.tkAttach();
        }
        invalidate();
    }

    protected void removeChild(Control child) {
        if (children.remove(child)) {
            if (child.attached) {
                // Taken out of the tree, not ended: a page swapped out of a host is shown again later.
                child.tkDetach(false);
            }
            child.parent = null;
            invalidate();
        }
    }

    /** Replaces the children; null entries are skipped. */
    protected void setChildren(List<? extends Control> replacement) {
        for (Control old : List.copyOf(children)) {
            removeChild(old);
        }
        if (replacement != null) {
            for (Control child : replacement) {
                if (child != null) {
                    addChild(child);
                }
            }
        }
    }

    // ---- state ----------------------------------------------------------------------------

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidate();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? Visibility.VISIBLE : Visibility.HIDDEN);
    }

    /** The control's visibility. */
    public Visibility visibility() {
        return visibility;
    }

    /** The control's visibility, as visible() reads it. */
    public Visibility visible() {
        return visibility;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        Objects.requireNonNull(visibility, "visibility");
        boolean nowVisible = visibility.isVisible();
        this.visibility = visibility;
        if (this.visible != nowVisible) {
            this.visible = nowVisible;
            if (!nowVisible) {
                onHidden();
            }
        }
        invalidate();
    }

    /** Changes the visibility when the batch commits. */
    public void setVisibility(Batch batch, Visibility visibility) {
        Objects.requireNonNull(visibility, "visibility");
        batch.add(() -> setVisibility(visibility));
    }

    /** Changes the visibility state when the batch commits. */
    public void setVisibility(Batch batch, VisibilityState state) {
        Objects.requireNonNull(state, "state");
        batch.add(() -> setVisibility(new Visibility(true, state)));
    }

    /** Enables or disables the control when the batch commits. */
    public void setEnabled(Batch batch, boolean enabled) {
        batch.add(() -> setEnabled(enabled));
    }

    /** The name a screen reader would read; the control's name unless one was set. */
    public String getAccessibleName() {
        return accessibleName != null ? accessibleName : name;
    }

    public void setAccessibleName(String accessibleName) {
        this.accessibleName = accessibleName;
    }

    /** Sets the accessible name when the batch commits. */
    public void setAccessibleName(Batch batch, String accessibleName) {
        batch.add(() -> setAccessibleName(accessibleName));
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Renames the control when the batch commits. */
    public void setName(Batch batch, String name) {
        batch.add(() -> {
            this.name = name == null ? "" : name;
            invalidate();
        });
    }

    /** Asks the host to give this control the keyboard focus, now or once it is shown. */
    public void requestFocus() {
        ControlHostPanel h = findHost();
        if (h != null) {
            h.focusControl(this);
        } else {
            focusRequested = true;
        }
    }

    public void focus() {
        requestFocus();
    }

    /** Gives this control the focus when the batch commits. */
    public void focus(Batch batch) {
        batch.add(this::requestFocus);
    }

    /** Sets the text the control shows when the batch commits. */
    protected void setContent(Batch batch, ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText text) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> {
            this.name = text.plainText();
            invalidate();
        });
    }

    /** Relabels the control when the batch commits. */
    public void setLabel(Batch batch, String label) {
        setName(batch, label);
    }

    /** Retitles the control when the batch commits. */
    public void setTitle(Batch batch, String title) {
        setName(batch, title);
    }

    /** Takes the tooltip away when the batch commits. */
    public void clearTooltip(Batch batch) {
        batch.add(() -> setDescription(null));
    }

    /** Sets the tooltip when the batch commits. */
    public void setTooltip(Batch batch, Tooltip tooltip) {
        batch.add(() -> setDescription(tooltip == null ? null : tooltip.text()));
    }

    /** Sets the text shown as the control's tooltip. */
    public void setTooltip(String text) {
        setDescription(text);
    }

    /** Sets the control's tooltip now. */
    public void setTooltip(Tooltip tooltip) {
        setDescription(tooltip == null ? null : tooltip.text());
    }

    /** Sets the help text shown as the control's tooltip. */
    public void setHelp(String help) {
        setDescription(help);
    }

    /** Enables the control for an interactive state and disables it otherwise, when the batch commits. */
    public void setInteractionState(Batch batch, InteractionState state) {
        batch.add(() -> setEnabled(state.isInteractive()));
    }

    /** Disables the control, telling why in its tooltip. */
    public void disable(String reason) {
        setEnabled(false);
        setDescription(reason);
    }

    public void disableWith(String reason) {
        disable(reason);
    }

    /** Shows the control or takes it out of the layout, when the batch commits. */
    public void setPresence(Batch batch, Presence presence) {
        batch.add(() -> setVisibility(presence == Presence.PRESENT ? Visibility.VISIBLE : Visibility.COLLAPSED));
    }

    /** Hides the control so that it takes no room. */
    public void collapse() {
        setVisibility(Visibility.COLLAPSED);
    }

    public boolean isActiveState() {
        return active;
    }

    /** Marks the control active or inactive; an inactive control is not enabled. */
    public void setActive(UpdateContext context, boolean active) {
        this.active = active;
        setEnabled(active);
    }

    public SemanticKey getSemanticKey() {
        return getKey();
    }

    /** A builder of a command control of a name that runs the handler when activated. */
    public static ControlBuilder<Control> builder(ControlName name, Object handler) {
        return new ControlBuilder<>(name, handler);
    }

    /** A builder of a command control the descriptor names (by its id) that runs the handler when activated. */
    public static ControlBuilder<Control> builder(ControlDescriptor<?> descriptor, Object handler) {
        return new ControlBuilder<>(new ControlName(String.valueOf(descriptor.kind())), handler);
    }

    /** The control's name as a control name. */
    public ControlName name() {
        return new ControlName(name);
    }

    /** Where the control is in its life: not yet shown, shown, or taken down. */
    public ContentLifecycle getLifecycle() {
        if (attached) {
            ControlHostPanel h = findHost();
            return h != null && h.isShowing() ? ContentLifecycle.SHOWN : ContentLifecycle.MOUNTED;
        }
        return disposed ? ContentLifecycle.DISPOSED : ContentLifecycle.UNMOUNTED;
    }

    /** The host panel that shows this control; a closed one when the control is not shown. */
    public ControlHostPanel owner() {
        ControlHostPanel h = findHost();
        return h != null ? h : ControlHostPanel.detached();
    }

    /** This control or the first descendant whose key is the given one, or null. */
    public Control findByKey(SemanticKey key) {
        if (Objects.equals(getKey(), key)) {
            return this;
        }
        for (Control child : children) {
            Control found = child.findByKey(key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a focus request waits for the control to be shown; clears it. */
    boolean tkTakeFocusRequest() {
        boolean requested = focusRequested;
        focusRequested = false;
        return requested;
    }

    /** The host panel showing this control's tree, or null when it is not shown. */
    ControlHostPanel findHost() {
        for (Control c = this; c != null; c = c.parent) {
            if (c.host != null) {
                return c.host;
            }
        }
        return null;
    }

    public boolean isFocused() {
        return focused;
    }

    public boolean isHovered() {
        return hovered;
    }

    public boolean isPressed() {
        return pressed;
    }

    /** DISABLED while not enabled, ACTIVE while pressed, hovered or focused, else ENABLED. */
    public InteractionState getInteractionState() {
        if (!isEnabled()) {
            return InteractionState.DISABLED;
        }
        return pressed || hovered || focused ? InteractionState.ACTIVE : InteractionState.ENABLED;
    }

    public boolean isAttached() {
        return attached;
    }

    /** Marks this control and its ancestors as needing layout and paint. */
    public void invalidate() {
        Control c = this;
        while (true) {
            c.dirty = true;
            if (c.parent == null) {
                break;
            }
            c = c.parent;
        }
        if (c.host != null) {
            c.host.treeChanged();
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Reads of mutable state pass here. The host confines a tree to Swing's event thread, so a
     * read from another thread while the tree is shown is a mistake.
     */
    protected void checkAccess() {
        if (attached && !java.awt.EventQueue.isDispatchThread()) {
            throw new IllegalStateException(this + " read off the event thread");
        }
    }

    // ---- style ----------------------------------------------------------------------------

    protected void setStyleValue(StyleValue<?> value) {
        this.styleValue = value;
    }

    protected void registerType(ControlType<?> type) {
        this.registeredType = type;
    }

    protected void applyType(ControlType<?> type) {
        registerType(type);
    }

    /** The style value that was set, or the type that was registered. */
    public Object getStyleKey() {
        return styleValue != null ? styleValue : registeredType;
    }

    protected StyleValue<?> getStyleValue() {
        return styleValue instanceof StyleValue<?> value ? value : null;
    }

    protected StyleValue<?> getStyleType() {
        return getStyleValue();
    }

    protected StyleValue<?> styleKey() {
        return getStyleValue();
    }

    protected StyleValue<?> controlType() {
        return getStyleValue();
    }

    protected StyleValue<?> cardKind() {
        return getStyleValue();
    }

    protected StyleValue<?> getControlKey() {
        return getStyleValue();
    }

    protected StyleValue<?> getKind() {
        return getStyleValue();
    }

    protected StyleValue<?> styleKind() {
        return getStyleValue();
    }

    /** The registered control type or style value. */
    protected Object getType() {
        return registeredType != null ? registeredType : getStyleValue();
    }

    protected Object getDescriptor() {
        return getType();
    }

    // ---- semantics ------------------------------------------------------------------------

    /** Semantic description hooks; each subclass overrides the one it uses. */
    /** The control's semantics as plain data; none unless the control describes itself. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticDescriptor createDescriptor() {
        return null;
    }

    protected Object createSemanticNode() {
        return createDescriptor();
    }

    protected Object createSemantics() {
        return createSemanticNode();
    }

    protected Object describe() {
        return createSemantics();
    }

    protected Object describeSemantics() {
        return describe();
    }

    protected Object buildSemantics() {
        return describeSemantics();
    }

    /** The semantic node of this control: its description when that is one, else a group node that names the control. */
    public SemanticNode semanticNode() {
        return semantics() instanceof SemanticNode node ? node : SemanticNode.group(this);
    }

    /** The semantic description of this control, from whichever hook the subclass overrides. */
    public Object semantics() {
        return buildSemantics();
    }

    /** The semantic descriptions of this control and its descendants, depth first. */
    public List<Object> semanticTree() {
        List<Object> out = new ArrayList<>();
        collectSemantics(out);
        return out;
    }

    private void collectSemantics(List<Object> out) {
        Object own = semantics();
        if (own != null) {
            out.add(own);
        }
        for (Control child : children) {
            child.collectSemantics(out);
        }
    }

    // ---- properties the host and the parents read -----------------------------------------

    protected boolean isFocusable() {
        return false;
    }

    /** Whether the control can take the keyboard focus (other controls may ask it). */
    public boolean canFocus() {
        return isFocusable();
    }

    protected boolean acceptsFocus() {
        return canFocus();
    }

    public boolean isClickable() {
        return acceptsFocus();
    }

    public boolean isFocusTraversable() {
        return acceptsFocus();
    }

    protected boolean isInteractive() {
        return isEnabled();
    }

    protected boolean acceptsInput() {
        return isInteractive();
    }

    protected boolean isSelectable() {
        return false;
    }

    protected boolean isOpaque() {
        return false;
    }

    protected boolean isContainer() {
        return hasChildren();
    }

    protected boolean isGroup() {
        return isContainer();
    }

    protected boolean isRenderable() {
        return true;
    }

    protected boolean isOffscreen() {
        return false;
    }

    protected boolean isSemanticOnly() {
        return false;
    }

    public boolean isContentEnabled() {
        return isEnabled();
    }

    protected boolean fillsAvailableSpace() {
        return false;
    }

    protected boolean isExpandable() {
        return false;
    }

    protected boolean isPassThrough() {
        return false;
    }

    protected boolean clipsChildren() {
        return false;
    }

    protected boolean clipsContent() {
        return clipsChildren();
    }

    protected boolean wrapsContent() {
        return hasChildren();
    }

    /** Whether the subclass measures and places its children itself. */
    protected boolean hasCustomLayout() {
        return true;
    }

    protected boolean arrangesChildren() {
        return hasCustomLayout();
    }

    protected boolean managesChildLayout() {
        return arrangesChildren();
    }

    protected boolean measuresChildren() {
        return managesChildLayout();
    }

    protected boolean isSelfMeasured() {
        return measuresChildren();
    }

    // ---- geometry -------------------------------------------------------------------------

    public Rect bounds() {
        return new Rect(x, y, width, height);
    }

    public Rect getBounds() {
        return bounds();
    }

    /** The bounds content is laid out in; controls without padding use their bounds. */
    public Rect contentBounds() {
        return bounds();
    }

    public boolean isLaidOut() {
        return laidOut;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = Math.max(0, width);
        this.height = Math.max(0, height);
        this.laidOut = true;
    }

    /** Places this control at the given bounds and lays out its content. */
    public void layout(Rect bounds, LayoutContext context) {
        setBounds(bounds.x(), bounds.y(), bounds.width(), bounds.height());
        onLayout(context);
        dirty = false;
    }

    /** Places this control at the given bounds and lays out its content. */
    public void arrange(Rect bounds, LayoutContext context) {
        layout(bounds, context);
    }

    /** Places this control at bounds given as any rectangle (Rectangle, Bounds) and lays out its content. */
    public void layout(Rectangle bounds, LayoutContext context) {
        layout(new Rect(bounds.x(), bounds.y(), bounds.width(), bounds.height()), context);
    }

    public void arrange(Rectangle bounds, LayoutContext context) {
        layout(bounds, context);
    }

    /** Clears this control's layout and that of its children, so no earlier bounds remain. */
    public void clearLayout() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        laidOut = false;
        for (Control child : children) {
            child.clearLayout();
        }
    }

    /** Clears the bounds of this control and its children. */
    public void clearBounds() {
        clearLayout();
    }

    /** Leaves this control out of the current layout pass. */
    public void skipLayout() {
        clearLayout();
    }

    /** Forgets the layout so that the next pass lays the control out afresh. */
    public void resetLayout() {
        clearLayout();
        invalidate();
    }

    /** Places this control at the given bounds and lays out its content. */
    public void place(Bounds bounds, LayoutContext context) {
        layout(new Rect(bounds.x(), bounds.y(), bounds.width(), bounds.height()), context);
    }

    /** The size this control wants within the constraints. */
    public Size desiredSize(LayoutContext context, Constraints constraints) {
        return tkMeasure(context, constraints);
    }

    /** The size this control prefers within the constraints. */
    public Size preferredSize(LayoutContext context, Constraints constraints) {
        return tkMeasure(context, constraints);
    }

    /** Lays out a child at the given bounds. */
    protected void layoutChild(Control child, Rect bounds, LayoutContext context) {
        child.layout(bounds, context);
    }

    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    // ---- measure pass: measure -> measureContent -> onMeasure -> computeSize -> renderer ----

    /** This control's size within the constraints; parents call it on their children. */
    public Size measure(LayoutContext context, Constraints constraints) {
        return toSize(measureContent(context, constraints), constraints);
    }

    /** The same as {@link #measure(LayoutContext, Constraints)}: the size within the constraints, which a layout reuses. */
    public Size measureCached(LayoutContext context, Constraints constraints) {
        return measure(context, constraints);
    }

    /** This control's size within size constraints. */
    public Size measure(LayoutContext context, SizeConstraints constraints) {
        return tkMeasure(context, new Constraints(constraints.width(), constraints.height()));
    }

    /** This control's size in a layout pass, unbounded. */
    public Size measure(LayoutPass pass, Measurer measurer) {
        return tkMeasure(pass, Constraints.unbounded());
    }

    /**
     * The size this control takes within the room the layout pass gives (an available width or
     * height of 0 or less leaves that axis unbounded), no smaller than the hints' minimum, as an
     * extent that carries that size.
     */
    public Extent measure(LayoutConstraints constraints, SizeHints hints) {
        Size s = tkMeasure(constraints, Constraints.atMost(
                constraints.availableWidth() > 0 ? constraints.availableWidth() : Integer.MAX_VALUE,
                constraints.availableHeight() > 0 ? constraints.availableHeight() : Integer.MAX_VALUE));
        if (hints != null && hints.minimum() != null) {
            s = new Size(Math.max(s.width(), hints.minimum().width()), Math.max(s.height(), hints.minimum().height()));
        }
        return Extent.ofSize(s);
    }

    protected Object measureContent(LayoutContext context, Constraints constraints) {
        return onMeasure(context, constraints);
    }

    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return computeSize(context, constraints);
    }

    protected Size computeSize(LayoutContext context, Constraints constraints) {
        return computeSize(context, new SizeConstraints(constraints.width(), constraints.height()));
    }

    protected Size computeSize(LayoutContext context, SizeConstraints constraints) {
        return toSize(measureContent(context, constraints), new Constraints(constraints.width(), constraints.height()));
    }

    protected Object measureContent(LayoutContext context, SizeConstraints constraints) {
        Constraints plain = new Constraints(constraints.width(), constraints.height());
        return measure(context.measureContext(), plain);
    }

    protected Size measure(MeasureContext context, Constraints constraints) {
        return toSize(measureContent(context, constraints), constraints);
    }

    /** The last measure hook: the renderer's size, else the children stacked top to bottom. */
    protected Object measureContent(MeasureContext context, Constraints constraints) {
        Size rendered = rendererMeasure(context, constraints);
        if (rendered != null) {
            return rendered;
        }
        int w = 0;
        long h = 0;
        for (Control child : children) {
            if (child.isVisible()) {
                Size s = child.tkMeasure(context.layoutContext(), constraints);
                w = Math.max(w, s.width());
                h += s.height();
            }
        }
        return constraints.constrain(w, h);
    }

    protected ChangeKind computeLayout(int availableWidth, int availableHeight) {
        return computeLayoutWhen(availableWidth, availableHeight, true);
    }

    protected ChangeKind computeLayoutWhen(int availableWidth, int availableHeight, boolean growthAuthorized) {
        return computeDefaultState();
    }

    protected ChangeKind computeDefaultState() {
        return invalidateKind();
    }

    private ChangeKind invalidateKind() {
        return dirty ? ChangeKind.LAYOUT : ChangeKind.NONE;
    }

    // ---- layout pass: onLayout -> layoutContent -> arrangeContent -> layoutChildren -> ... --

    protected void onLayout(LayoutContext context) {
        layoutContent(context);
    }

    protected void layoutContent(LayoutContext context) {
        arrangeContent(context);
    }

    protected void arrangeContent(LayoutContext context) {
        layoutChildren(context);
    }

    protected void layoutChildren(LayoutContext context) {
        layoutChildren(context == null || context instanceof LayoutPass ? (LayoutPass) context
                : new LayoutPass(context.graphics(), context.theme(), context.availableWidth(), context.availableHeight()));
    }

    /** Places the children in a layout pass; by default as {@link #layoutChart(LayoutContext)}. */
    protected void layoutChildren(LayoutPass pass) {
        layoutChart(pass);
    }

    protected void layoutChart(LayoutContext context) {
        arrange(context);
    }

    protected void arrange(LayoutContext context) {
        layout(context);
    }

    /**
     * The last layout hook: the children stacked top to bottom at their measured heights; the
     * children that fill the available space ({@link #fillsAvailableSpace()}) share the height the
     * others leave; when the others overflow the area, the tallest of them gives up the excess.
     */
    protected void layout(LayoutContext context) {
        Rect area = contentBounds();
        int fixed = 0;
        int filling = 0;
        Control tallest = null;
        int tallestHeight = 0;
        for (Control child : children) {
            if (child.isVisible() && child.fillsAvailableSpace()) {
                filling++;
            } else if (child.isVisible()) {
                int height = child.tkMeasure(context, Constraints.atMost(area.width(), area.height())).height();
                fixed += height;
                if (height > tallestHeight) {
                    tallest = child;
                    tallestHeight = height;
                }
            }
        }
        int share = filling == 0 ? 0 : Math.max(0, area.height() - fixed) / filling;
        int top = area.y();
        for (Control child : children) {
            if (!child.isVisible()) {
                child.clearLayout();
                continue;
            }
            int room = Math.max(0, area.y() + area.height() - top);
            int height = child.fillsAvailableSpace() ? share
                    : child.tkMeasure(context, Constraints.atMost(area.width(), room)).height();
            if (child == tallest && fixed > area.height()) {
                // Children that overflow the area: the tallest gives way, so the rows below it stay in view.
                height = Math.max(0, tallestHeight - (fixed - area.height()));
            }
            child.layout(new Rect(area.x(), top, area.width(), Math.min(height, room)), context);
            top += height;
        }
    }

    // ---- paint pass: paintBackground, paint, paintHeader, children, paintFocusRing ----------

    protected void paintBackground(PaintContext context) {
    }

    /** Paints this control; the default hands on to the painter hook. */
    protected void paint(PaintContext context) {
        paint(context.painter());
    }

    /** Paints this control on a painter; the default paints through the control's renderer. */
    protected void paint(Painter graphics) {
        if (graphics instanceof PaintContext context) {
            rendererPaint(context);
        }
    }

    /** Paints this control on a canvas; the paint pass calls it after paint(PaintContext). */
    protected void paint(Canvas canvas) {
    }

    protected void paintHeader(PaintContext context) {
    }

    protected void paintFocusRing(PaintContext context) {
        Rect r = bounds();
        context.graphics().setColor(new java.awt.Color(0x3b, 0x82, 0xf6));
        context.graphics().drawRect(r.x(), r.y(), Math.max(0, r.width() - 1), Math.max(0, r.height() - 1));
    }

    // ---- pointer hooks --------------------------------------------------------------------

    protected EventResult onPointerEnter(int x, int y) {
        return EventResult.IGNORED;
    }

    protected EventResult onPointerExit() {
        return EventResult.IGNORED;
    }

    protected EventResult onPointerPress(int x, int y) {
        return EventResult.IGNORED;
    }

    protected EventResult onPointerRelease(int x, int y, boolean insideBounds) {
        return EventResult.IGNORED;
    }

    protected Object onPointerCancel() {
        return null;
    }

    protected UpdateResult onPointerEntered(int x, int y) {
        return UpdateResult.NONE;
    }

    protected UpdateResult onPointerMoved(int x, int y, boolean pressed) {
        return UpdateResult.NONE;
    }

    protected UpdateResult onPointerExited() {
        return UpdateResult.NONE;
    }

    protected UpdateResult onPointerReleased(int x, int y) {
        return UpdateResult.NONE;
    }

    protected Object onPointerDown(int x, int y) {
        return null;
    }

    protected Object onPointerUp() {
        return null;
    }

    protected Object onPointerUp(int x, int y, boolean inside) {
        return onPointerUp();
    }

    protected Object onPointerHeldChanged(int x, int y, boolean held) {
        return null;
    }

    protected Object onPointerActivate(int x, int y) {
        return null;
    }

    protected Object onHoverEnter(int x, int y) {
        return hoverEnter(x, y);
    }

    protected Object onHoverChanged(int x, int y, boolean inside) {
        return hoverChanged(x, y, inside);
    }

    protected Object onHoverExit() {
        return hoverExit();
    }

    protected EventResult hoverEnter(int x, int y) {
        return EventResult.IGNORED;
    }

    protected EventResult hoverChanged(int x, int y, boolean hovered) {
        return EventResult.IGNORED;
    }

    protected EventResult hoverExit() {
        return EventResult.IGNORED;
    }

    protected EventResult pointerAction(int screenX, int screenY) {
        return EventResult.IGNORED;
    }

    protected Object onPress(int buttonBits, int mods) {
        return null;
    }

    /** The context menu this control offers at the last press, or null to leave it to its region. */
    public ContextMenu contextMenu() {
        return null;
    }

    /** Asked for a context menu at the window point; a control that shows its own menu answers handled. */
    protected ContextMenuResult onContextMenu(int x, int y) {
        return ContextMenuResult.unhandled();
    }

    protected Object onDrag(int buttonBits, int mods, boolean inside) {
        return null;
    }

    protected Object onPressEnd() {
        return null;
    }

    protected void resetInteraction() {
        hovered = false;
        pressed = false;
    }

    protected void onReset() {
        resetInteraction();
    }

    protected void onFocusChanged(boolean focused) {
    }

    // ---- key hooks ------------------------------------------------------------------------

    protected KeyResult onKeyPressed(KeyStroke stroke, KeyContext context) {
        return KeyResult.IGNORED;
    }

    protected KeyResult onKeyReleased(KeyStroke stroke, KeyContext context) {
        return KeyResult.IGNORED;
    }

    protected KeyResult onKeyPressed(KeyContext context, KeyInput input) {
        return KeyResult.IGNORED;
    }

    protected KeyResult onKeyTyped(KeyContext context, KeyInput input) {
        return KeyResult.IGNORED;
    }

    protected KeyResult onKeyboardPress(Key key, KeyModifiers modifiers) {
        return KeyResult.IGNORED;
    }

    protected KeyResult onKeyboardRelease(Key key, KeyModifiers modifiers) {
        return KeyResult.IGNORED;
    }

    // ---- command hooks --------------------------------------------------------------------

    protected EventResult performCommand(SemanticCommand command) {
        return EventResult.IGNORED;
    }

    protected UpdateResult handleSemanticCommand(SemanticCommand command) {
        return UpdateResult.NONE;
    }

    protected Object handleCommand(SemanticCommand command) {
        return null;
    }

    protected Object onCommand(SemanticCommand command) {
        return null;
    }

    /** Runs a semantic command through every command hook; true when one handled it. */
    public boolean perform(SemanticCommand command) {
        return handled(performCommand(command)) | handled(handleSemanticCommand(command))
                | handled(handleCommand(command)) | handled(onCommand(command));
    }

    // ---- lifecycle hooks ------------------------------------------------------------------

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    protected void onHidden() {
    }

    protected void onRefresh() {
    }

    /** Completes when the control is first shown in a window. */
    public java.util.concurrent.CompletionStage<Void> whenShown() {
        return shown;
    }

    /** Asks the control to re-read its model and repaint. */
    public void refresh() {
        onRefresh();
        invalidate();
    }

    // ---- changes --------------------------------------------------------------------------

    /**
     * Stages a named change in a batch; the batch keeps the last change of each name and, when it
     * commits, applies them in order with {@link PendingChange#commitChange()}.
     */
    protected void stage(ChangeBatch batch, String name, PendingChange change) {
        Objects.requireNonNull(change, "change");
        batch.stage(name, change);
        invalidate();
    }

    /** Queues a named change in a batch; a batch without names applies it in queue order. */
    protected void enqueue(Batch batch, String name, PendingChange change) {
        Objects.requireNonNull(change, "change");
        if (batch instanceof ChangeBatch named) {
            named.stage(name, change);
        } else {
            batch.add(change::commitChange);
        }
        invalidate();
    }

    // ---- passes the host drives ------------------------------------------------------------

    Size tkMeasure(LayoutContext context, Constraints constraints) {
        if (!visible) {
            return new Size(0, 0);
        }
        return measure(context, constraints);
    }

    /** Paints this control, then its children, clipped to its bounds when it asks for that. */
    void tkPaint(PaintContext context) {
        if (!visible || !laidOut || width <= 0 || height <= 0 || !isRenderable()) {
            return;
        }
        java.awt.Shape oldClip = context.graphics().getClip();
        // A control that sets its own font does not pass it on: the others draw in the font they
        // were measured in, the window's.
        java.awt.Font oldFont = context.graphics().getFont();
        if (clipsContent()) {
            context.graphics().clipRect(x, y, width, height);
        }
        // Nor does a colour pass on: each control starts in the theme's text colour for its state.
        context.graphics().setColor(context.textColour(isEnabled()));
        paintBackground(context);
        paint(context);
        paint((Canvas) context);
        paintHeader(context);
        context.graphics().setFont(oldFont);
        for (Control child : children) {
            child.tkPaint(context);
        }
        if (focused) {
            paintFocusRing(context);
        }
        context.graphics().setClip(oldClip);
        context.graphics().setFont(oldFont);
    }

    /** The deepest visible control under the point. */
    Control tkHit(int px, int py) {
        if (!visible || !laidOut || !contains(px, py)) {
            return null;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            Control hit = children.get(i).tkHit(px, py);
            if (hit != null) {
                return hit;
            }
        }
        return isPassThrough() ? null : this;
    }

    boolean tkFocusable() {
        return visible && enabled && (isFocusable() || canFocus() || acceptsFocus());
    }

    void tkHover(boolean inside, int px, int py) {
        if (inside && !hovered) {
            hovered = true;
            onPointerEnter(px, py);
            onPointerEntered(px, py);
            onHoverEnter(px, py);
        } else if (!inside && hovered) {
            hovered = false;
            onPointerExit();
            onPointerExited();
            onHoverExit();
        } else if (inside) {
            onPointerMoved(px, py, pressed);
            onHoverChanged(px, py, true);
            if (pressed) {
                onPointerHeldChanged(px, py, true);
                onDrag(1, 0, true);
            }
        }
    }

    /** The modifier keys (InputEvent's extended modifiers) of the pointer press being handled. */
    protected int pressModifiers;

    /** The click count of the pointer press being handled: 2 for the second press of a double-click. */
    protected int pressClicks;

    void tkPress(int px, int py, int buttons, int modifiers, int clicks) {
        pressModifiers = modifiers;
        pressClicks = clicks;
        pressed = true;
        onPointerPress(px, py);
        onPointerDown(px, py);
        onPress(buttons, modifiers);
    }

    /** Releases the pointer; true when the release activated the control. */
    boolean tkRelease(int px, int py) {
        boolean inside = contains(px, py);
        boolean wasPressed = pressed;
        pressed = false;
        onPointerRelease(px, py, inside);
        onPointerUp(px, py, inside);
        onPressEnd();
        if (inside) {
            onPointerReleased(px, py);
        }
        boolean activated = wasPressed && inside && enabled;
        if (activated) {
            onPointerActivate(px, py);
            pointerAction(px, py);
            tkActivate();
        }
        return activated;
    }

    void tkCancel() {
        pressed = false;
        onPointerCancel();
        resetInteraction();
    }

    /** Activates the control, as a click or the space key does; controls with actions run them. */
    void tkActivate() {
        onActivate();
    }

    /** Called when the control is activated by a click, Enter or Space. */
    protected void onActivate() {
    }

    /** Called with each wheel notch (+1 down, -1 up) over the control; true when it used it. */
    protected boolean onWheel(int notches) {
        return false;
    }

    boolean tkKey(KeyContext context, KeyInput input, boolean typed) {
        KeyResult result = typed ? onKeyTyped(context, input) : onKeyPressed(context, input);
        boolean done = result != null && result.isHandled();
        if (!typed && input.stroke() != null) {
            KeyResult other = onKeyPressed(input.stroke(), context);
            done |= other != null && other.isHandled();
            if (this instanceof KeyCaptureTarget capture) {
                done |= capture.handleKey(input.stroke()) == ApplicationFramework.UserInterface.Toolkit.Core.Outcome.CONSUMED;
            }
        }
        return done;
    }

    boolean tkKeyReleased(KeyContext context, KeyInput input) {
        KeyResult result = input.stroke() == null ? null : onKeyReleased(input.stroke(), context);
        return result != null && result.isHandled();
    }

    boolean tkWheel(int notches) {
        if (onWheel(notches)) {
            return true;
        }
        // A wheel notch target takes the wheel's direction as one notch, +1 or -1.
        if (this instanceof WheelNotchTarget target) {
            target.applyWheelNotch(Integer.signum(notches));
            return true;
        }
        return false;
    }

    boolean tkText(String text) {
        return false;
    }

    void tkFocus(boolean focused) {
        if (this.focused != focused) {
            this.focused = focused;
            onFocusChanged(focused);
        }
    }

    void tkAttach() {
        if (!attached) {
            attached = true;
            shown.complete(null);
            onAttach();
            for (Control child : children) {
                child.tkAttach();
            }
        }
    }

    void tkDetach() {
        tkDetach(true);
    }

    /** Detaches this control and its children; {@code dispose} ends their life (a closed window). */
    void tkDetach(boolean dispose) {
        if (attached) {
            for (Control child : children) {
                child.tkDetach(dispose);
            }
            attached = false;
            disposed = dispose;
            onDetach();
        }
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The renderer this control was built with: its style, or what a binding supplies. */
    private Object renderer() {
        Object r = style;
        if (r instanceof SkinBinding<?> binding) {
            r = binding.skin();
        }
        if (r instanceof ControlFactory<?> factory) {
            r = factory.renderer();
        }
        if (r instanceof ControlStyle<?> controlStyle && controlStyle.renderer() != null) {
            r = controlStyle.renderer();
        }
        if (r instanceof TypeDescriptor<?> descriptor) {
            r = descriptor.renderer();
        }
        if (r instanceof java.util.function.Supplier<?> supplier) {
            r = supplier.get();
        }
        return r;
    }

    /** What the control's painter is handed: the view its binding's key makes of the control, else the control. */
    private Object paintedView() {
        if (style instanceof SkinBinding<?> binding) {
            return binding.key().viewOf(this);
        }
        // A control whose renderer is a skin registered under a style key is painted as that key's view of it.
        return renderer() instanceof StyleSkin<?> styled ? styled.key().viewOf(this) : this;
    }

    /** Asks the control's renderer for its size; null when it has none or leaves it to the control. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Size rendererMeasure(MeasureContext context, Constraints constraints) {
        Object r = renderer();
        SizeConstraints sizes = new SizeConstraints(constraints.width(), constraints.height());
        Object size = null;
        if (r instanceof ControlRenderer cr) {
            size = first(cr.measure(this, (LayoutContext) context, constraints), cr.measure(this, (LayoutContext) context, sizes),
                    cr.preferredSize(this, context, sizes), cr.computeSize(this, context, sizes));
        } else if (r instanceof ControlPainter cp) {
            Object view = paintedView();
            size = first(cp.measure(view, (LayoutContext) context, constraints),
                    cp.measure(view, (LayoutContext) context, new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets(0, 0, 0, 0)));
        } else if (r instanceof Skin sk) {
            size = first(sk.measure(this, (LayoutContext) context, constraints), sk.measureMinimum(this, context, sizes));
        } else if (r instanceof ControlSkin cs) {
            size = cs.measure(this, (LayoutContext) context, sizes);
        } else if (r instanceof Renderer rd) {
            size = first(rd.measure(this, (LayoutContext) context, constraints), rd.measure(this, context, constraints));
        } else if (r instanceof ComponentRenderer cr) {
            size = cr.measure(this, context, sizes);
        } else if (r instanceof GaugeRenderer gr) {
            size = gr.measure(this, context, constraints);
        } else if (r instanceof Painter p && !(r instanceof PaintContext)) {
            size = p.measure(this, (LayoutContext) context, constraints);
        }
        if (size instanceof ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent e) {
            return constraints.constrain(constraints.width().minimum(), e.minimum());
        }
        return size == null ? null : toSize(size, constraints);
    }

    private static Object first(Object... candidates) {
        for (Object c : candidates) {
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** Paints the control through its renderer, if it was built with one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rendererPaint(PaintContext context) {
        // The painter the theme registers for the control's descriptor comes before its own.
        Object r = context.painterFor(getDescriptor());
        if (r == null) {
            r = renderer();
        }
        // A skin registered under a style key (a StyleSkin) paints as the skin it registers.
        if (r instanceof StyleSkin<?> styled) {
            r = styled.skin();
        }
        if (r instanceof ControlRenderer cr) {
            cr.paint(this, context);
        } else if (r instanceof ControlPainter cp) {
            Object view = paintedView();
            cp.layout(view, context.layoutContext());
            cp.paint(view, context);
            if (context instanceof RenderContext rc) {
                cp.paint(view, rc);
            }
        } else if (r instanceof Skin sk) {
            sk.paint(this, context);
        } else if (r instanceof ControlSkin cs) {
            cs.paint(this, context);
            cs.paint(this, (Painter) context);
            cs.paintOverlay(this, (Painter) context);
        } else if (r instanceof Renderer rd) {
            rd.paint(this, context);
        } else if (r instanceof ComponentRenderer cr) {
            cr.paint(this, context);
            cr.paintBadge(this, context);
        } else if (r instanceof GaugeRenderer gr) {
            gr.paint(this, (Painter) context);
        } else if (r instanceof Painter p && !(r instanceof PaintContext)) {
            p.paint(this, context);
        }
    }

    /** Turns what a measure hook returned into a size. */
    static Size toSize(Object measured, Constraints constraints) {
        if (measured instanceof Size s) {
            return s;
        }
        if (measured instanceof Dimension d) {
            return new Size(d.width(), d.height());
        }
        if (measured instanceof ApplicationFramework.UserInterface.Toolkit.Core.Geometry.MeasuredSize m) {
            return new Size(m.width(), m.height());
        }
        if (measured instanceof ApplicationFramework.UserInterface.Toolkit.Core.Size s) {
            return new Size(s.width(), s.height());
        }
        if (measured instanceof Extent e && e.size() != null) {
            return constraints.constrain(e.size().width(), e.size().height());
        }
        if (measured instanceof ApplicationFramework.UserInterface.Toolkit.Core.Extent e) {
            return new Size(e.width(), e.height());
        }
        if (measured instanceof java.awt.Dimension d) {
            return new Size(d.width, d.height);
        }
        return constraints.constrain(0, 0);
    }

    /** Whether a hook's result says it handled the input. */
    static boolean handled(Object result) {
        if (result == null) {
            return false;
        }
        if (result instanceof Boolean b) {
            return b;
        }
        if (result instanceof KeyResult k) {
            return k.isHandled();
        }
        String text = result.toString();
        return !(text.equals("IGNORED") || text.equals("NONE") || text.equals("UNCHANGED")
                || text.equals("UNHANDLED") || text.equals("NOT_HANDLED"));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + "]";
    }

    // ---- helpers the control kinds call ----------------------------------------------------

    /** Sets the control's style value, under each name the control kinds use. */
    protected void addStyle(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void addStyleType(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void applyKind(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void applyStyleKey(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void applyStyleValue(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void bindType(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void registerStyle(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void setKind(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void setStyle(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void setStyleKind(StyleValue<?> value) {
        setStyleValue(value);
    }

    protected void setStyleType(StyleValue<?> value) {
        setStyleValue(value);
    }

    /** Reads of mutable state pass here, as {@link #checkAccess()}. */
    protected void checkThread() {
        checkAccess();
    }

    protected void verifyAccess() {
        checkAccess();
    }

    // identity under the names the control kinds use: the key as a semantic key

    protected SemanticKey semanticId() {
        return getKey();
    }

    protected SemanticKey nodeId() {
        return getKey();
    }

    protected SemanticKey getSemanticId() {
        return getKey();
    }

    protected SemanticKey getControlId() {
        return getKey();
    }

    protected SemanticKey semanticsId() {
        return getKey();
    }

    protected SemanticKey path() {
        return getKey();
    }

    protected String accessibleName() {
        return getAccessibleName();
    }

    protected String getDisplayName() {
        return getAccessibleName();
    }

    protected String getAccessibleLabel() {
        return getAccessibleName();
    }

    protected String getDefaultLabel() {
        return name;
    }

    /** The description read with the control: its tooltip text, else its name. */
    protected String description() {
        return description != null ? description : getAccessibleName();
    }

    /** Whether assistive tools read the control: it is visible and has a name. */
    protected boolean isAccessible() {
        return visible && !getAccessibleName().isEmpty();
    }

    /** The semantic node of the nearest ancestor that has one, or null. */
    protected SemanticNode getSemanticParent() {
        for (Control c = parent; c != null; c = c.parent) {
            SemanticNode node = c.semanticNode();
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    private boolean shownChecked;

    /** Shows the control checked (pressed in) or not when the batch commits. */
    public void setChecked(Batch batch, boolean checked) {
        batch.add(() -> {
            shownChecked = checked;
            invalidate();
        });
    }

    /** Whether the control shows as checked; controls without a check state of their own follow {@link #setChecked}. */
    protected boolean isChecked() {
        return shownChecked;
    }

    // icon

    private IconSpec icon;

    protected void showIcon(IconSpec spec) {
        icon = spec;
        invalidate();
    }

    protected void replaceIcon(IconSpec spec) {
        showIcon(spec);
    }

    protected void clearIcon() {
        showIcon(null);
    }

    protected void replaceIconIn(CommandBatch batch, IconSpec spec) {
        batch.add(() -> showIcon(spec));
    }

    protected void clearIconIn(CommandBatch batch) {
        batch.add(() -> showIcon(null));
    }

    /** The icon shown with the control, or null. */
    IconSpec tkIcon() {
        return icon;
    }

    // layout and animation state

    /** Lays the control out again now if it changed since its last layout. */
    protected void validateLayout() {
        if (dirty && laidOut) {
            layout(bounds(), new LayoutContext(null, width, height));
        }
    }

    /** Re-reads the model and repaints when the control changed since it was last painted. */
    protected void refreshIfNeeded() {
        if (dirty) {
            refresh();
        }
    }

    /** Marks the control's look as changed, so it is painted again. */
    protected void markVisualStateChanged() {
        invalidate();
    }

    /** Stops the control's animation: it gets no more frame ticks until started again. */
    public void stopAnimation() {
        animating = false;
        invalidate();
    }

    private boolean animating = true;

    /** Whether the control still asks for frame ticks. */
    public boolean isAnimationRunning() {
        return animating;
    }

    /** Starts (again) the control's animation: its host ticks it on each frame. */
    public void startAnimation() {
        animating = true;
        invalidate();
    }

    /** The animation clock, in milliseconds; frame ticks are stamped with it. */
    public long currentTime() {
        return System.currentTimeMillis();
    }

    /** The animation clock that stamps frame ticks, as {@link #currentTime()}. */
    public long currentTick() {
        return currentTime();
    }

    // staged changes under each name the control kinds use

    private void queueIn(Object batch, String name, PendingChange change) {
        Objects.requireNonNull(change, "change");
        if (batch instanceof ChangeBatch named) {
            named.stage(name, change);
        } else if (batch instanceof Batch b) {
            b.add(change::commitChange);
        } else if (batch instanceof ActionBatch b) {
            b.add(change::commitChange);
        } else if (batch instanceof EditBatch b) {
            b.add(change::commitChange);
        } else if (batch instanceof CommandBatch b) {
            b.add(change::commitChange);
        } else {
            throw new IllegalArgumentException("not a batch: " + batch);
        }
        invalidate();
    }

    protected void bind(ChangeBatch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    protected void bind(Batch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    protected void applyChange(Batch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    protected void enqueueChange(ChangeBatch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    protected void enqueueUpdate(Batch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    protected void submitChange(Batch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    protected void schedule(Batch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    /**
     * Applies a named change on the event thread after the events already queued (a later change
     * of the same name posted before then replaces it), then refreshes the context's host.
     */
    protected void schedule(UpdateContext context, String name, PendingChange change) {
        Objects.requireNonNull(context, "context");
        post(name, change, new java.util.concurrent.CompletableFuture<Long>())
                .thenRun(() -> context.beginBatch().commit());
    }

    protected void scheduleAction(ActionBatch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    protected void queueActionIn(CommandBatch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    protected void queueEdit(EditBatch batch, String name, PendingChange change) {
        queueIn(batch, name, change);
    }

    // changes without a batch: applied on the event thread, the last of a name winning

    private final java.util.Map<String, PendingChange> posted = new java.util.HashMap<>();
    private long revision;

    /**
     * Applies a named change on the event thread after the events already queued; a later
     * change of the same name posted before then replaces it. The handle completes with the
     * control's revision once the change applied, and is cancelled when it was replaced.
     */
    private <H extends java.util.concurrent.CompletableFuture<Long>> H post(String name, PendingChange change, H handle) {
        Objects.requireNonNull(change, "change");
        synchronized (posted) {
            posted.put(name, change);
        }
        java.awt.EventQueue.invokeLater(() -> {
            boolean current;
            synchronized (posted) {
                current = posted.remove(name, change);
            }
            if (!current) {
                handle.cancel(false);
                return;
            }
            try {
                change.commitChange();
                invalidate();
                handle.complete(++revision);
            } catch (RuntimeException e) {
                handle.completeExceptionally(e);
            }
        });
        return handle;
    }

    protected ApplicationFramework.UserInterface.Toolkit.Core.Binding<Long> bind(String name, PendingChange change) {
        return post(name, change, new ApplicationFramework.UserInterface.Toolkit.Core.Binding<>());
    }

    protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateHandle<Long> publish(String name, PendingChange change) {
        return post(name, change, new ApplicationFramework.UserInterface.Toolkit.Core.UpdateHandle<>());
    }

    protected ApplicationFramework.UserInterface.Toolkit.Core.PendingResult<Long> queueAction(String name, PendingChange change) {
        return post(name, change, new ApplicationFramework.UserInterface.Toolkit.Core.PendingResult<>());
    }

    protected ApplicationFramework.UserInterface.Toolkit.Core.Pending<Long> scheduleUpdate(String name, PendingChange change) {
        return post(name, change, new ApplicationFramework.UserInterface.Toolkit.Core.Pending<>(name.hashCode()));
    }

    protected ApplicationFramework.UserInterface.Toolkit.Core.StateHandle<Long> registerState(String name, PendingChange change) {
        return post(name, change, new ApplicationFramework.UserInterface.Toolkit.Core.StateHandle<>());
    }

    /** The actions queued on the event thread and not yet run, by name and id. */
    private final java.util.Map<String, Runnable> queuedActions = new java.util.HashMap<>();

    /**
     * Runs {@code action} on the event thread after the events already queued. The action is
     * queued under a name (the input source or task it stands for) and an id (the item or request
     * it is about); a later action of the same name and id, queued before it runs, replaces it.
     */
    protected void scheduleAction(String name, long id, Runnable action) {
        Objects.requireNonNull(action, "action");
        String slot = name + "#" + id;
        synchronized (queuedActions) {
            queuedActions.put(slot, action);
        }
        java.awt.EventQueue.invokeLater(() -> {
            boolean current;
            synchronized (queuedActions) {
                current = queuedActions.remove(slot, action);
            }
            if (current) {
                action.run();
            }
        });
    }

    /** As {@link #scheduleAction(String, long, Runnable)}. */
    protected void schedule(String name, long id, Runnable action) {
        scheduleAction(name, id, action);
    }

    /** As {@link #scheduleAction(String, long, Runnable)}. */
    protected void submitTask(String name, long id, Runnable action) {
        scheduleAction(name, id, action);
    }

    /** As {@link #scheduleAction(String, long, Runnable)}. */
    protected void postAction(String name, long id, Runnable action) {
        scheduleAction(name, id, action);
    }

    /** Fires the control's action tagged with {@code tag} and {@code value}: it runs on the event thread, as {@link #scheduleAction(String, long, Runnable)}. */
    protected void fireAction(String tag, int value, Runnable action) {
        scheduleAction(tag, value, action);
    }

    /** Runs the action as this control's own named action, as {@link #scheduleAction(String, long, Runnable)}. */
    protected void runOwnedAction(String name, int value, Runnable action) {
        scheduleAction(name, value, action);
    }

    /** As {@link #scheduleAction(String, long, Runnable)}. */
    protected void submit(String name, long id, Runnable task) {
        scheduleAction(name, id, task);
    }

    /** Registers a named task with the control, which runs it on the event thread, as {@link #scheduleAction(String, long, Runnable)}. */
    protected void addHandler(String name, long id, Runnable task) {
        scheduleAction(name, id, task);
    }

    /** The press on this control that waits for its release, to be completed with the activation. */
    protected PendingClick pendingClick() {
        return new PendingClick(this);
    }

    /** The control's input routing, through which its input handlers pass their results. */
    protected InputRouter getInputRouter() {
        if (inputRouter == null) {
            inputRouter = new InputRouter(this);
        }
        return inputRouter;
    }

    private InputRouter inputRouter;
}
