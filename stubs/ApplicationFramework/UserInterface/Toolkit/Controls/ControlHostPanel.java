// Stand-in for the toolkit's window surface: the Swing component that lays out, paints and routes input for a control tree
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The one Swing component of a toolkit window: it lays out its control tree to its own size,
 * paints it with a {@link PaintContext} over the Graphics2D Swing hands it, and routes the mouse
 * to the control under the pointer, the wheel to the nearest control that takes it, and keys and
 * typed text to the control with the focus (Tab and Shift+Tab move the focus).
 */
public class ControlHostPanel extends JComponent {

    private Control root;
    /** The window's theme: the painters it registers paint the controls of their styles. */
    private Theme theme;
    /** The theme's interface scale: the tree is laid out at the panel's size divided by it, painted and hit enlarged by it. */
    private double scale = 1.0;
    private Control hovered;
    private Control pressed;
    private Control focused;
    private boolean layoutValid;
    private final javax.swing.Timer frames = new javax.swing.Timer(33, e -> tickFrame());

    public ControlHostPanel(Control root) {
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
        setOpaque(true);
        MouseAdapter mouse = new PointerRouter();
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
        addKeyListener(new KeyRouter());
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (pressed != null) {
                    pressed.tkCancel();
                    pressed = null;
                }
            }
        });
        setRoot(root);
    }

    public ControlHostPanel() {
        this(null);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        frames.start();
    }

    @Override
    public void removeNotify() {
        frames.stop();
        super.removeNotify();
    }

    /** Advances every running animation of the tree to the current frame time, then repaints. */
    private void tickFrame() {
        if (root == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (tick(root, now)) {
            repaint();
        }
    }

    private static boolean tick(Control c, long now) {
        boolean ticked = false;
        if (c.isVisible() && c.isAnimationRunning()) {
            if (c instanceof Animated animated) {
                animated.tick(now);
                ticked = true;
            }
            if (c instanceof TickListener listener && listener.isRunning()) {
                listener.tick(now);
                ticked = true;
            }
            if (c instanceof AnimatedControl animated && animated.isAnimating()) {
                animated.animate(now);
                ticked = true;
            }
            if (c instanceof FrameListener listener && listener.setClockNow(now) != ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.NONE) {
                ticked = true;
            }
        }
        for (Control child : c.getChildren()) {
            ticked |= tick(child, now);
        }
        return ticked;
    }

    /** A host that shows nothing and is closed: the owner of controls that are not shown. */
    static ControlHostPanel detached() {
        return new ControlHostPanel(null);
    }

    /** Whether the host is gone from the screen (or never was on it). */
    public boolean isClosed() {
        return !isDisplayable();
    }

    /**
     * Lays out and paints the tree in {@code theme}'s colours, fonts and sizes, with the painters it
     * registers for its controls' styles.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
        setScale(theme == null ? 1.0 : theme.getSheet().scale());
    }

    /** The theme the tree is painted in; null for the toolkit's own light sheet. */
    public Theme getTheme() {
        return theme;
    }

    /** The sheet the tree is laid out and painted with: the theme's, or null for the toolkit's own. */
    private ThemeSheet sheet() {
        return theme == null ? null : theme.getSheet();
    }

    /** Lays out, paints and hits the tree at {@code scale} times its size (the theme's interface scale). */
    public void setScale(double scale) {
        this.scale = scale;
        treeChanged();
    }

    /** A pixel of the panel as a coordinate of the tree. */
    private int unscaled(int pixel) {
        return (int) Math.floor(pixel / scale);
    }

    /** A length of the tree in pixels of the panel. */
    public int scaled(int length) {
        return (int) Math.ceil(length * scale);
    }

    /** Shows another control tree. */
    public void setRoot(Control root) {
        if (this.root != null) {
            this.root.tkDetach();
            this.root.host = null;
        }
        this.root = root;
        hovered = null;
        pressed = null;
        focused = null;
        if (root != null) {
            root.host = this;
            root.tkAttach();
        }
        treeChanged();
    }

    public Control getRoot() {
        return root;
    }

    /** The control with the keyboard focus, or null. */
    public Control getFocusedControl() {
        return focused;
    }

    /** Called when a control of the tree changed: lays out again and repaints, on Swing's thread. */
    void treeChanged() {
        layoutValid = false;
        if (SwingUtilities.isEventDispatchThread()) {
            revalidate();
            repaint();
        } else {
            SwingUtilities.invokeLater(() -> {
                revalidate();
                repaint();
            });
        }
    }

    // ---- layout ---------------------------------------------------------------------------

    private LayoutContext layoutContext() {
        Graphics2D g = (Graphics2D) getGraphics();
        return new LayoutContext(g, sheet(), unscaled(getWidth()), unscaled(getHeight()), false);
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet() || root == null) {
            return super.getPreferredSize();
        }
        Size size = root.tkMeasure(layoutContext(), Constraints.unbounded());
        return new Dimension(Math.max(1, (int) Math.ceil(size.width() * scale)),
                Math.max(1, (int) Math.ceil(size.height() * scale)));
    }

    @Override
    public void doLayout() {
        layoutValid = false;
        ensureLayout();
    }

    private void ensureLayout() {
        if (layoutValid || root == null) {
            return;
        }
        layoutValid = true;
        root.layout(new Rect(0, 0, unscaled(getWidth()), unscaled(getHeight())), layoutContext());
        Control wanted = findFocusRequest(root);
        if (wanted != null) {
            focusControl(wanted);
        }
    }

    private static Control findFocusRequest(Control c) {
        Control found = c.tkTakeFocusRequest() ? c : null;
        for (Control child : c.getChildren()) {
            Control inner = findFocusRequest(child);
            if (found == null) {
                found = inner;
            }
        }
        return found;
    }

    // ---- paint ----------------------------------------------------------------------------

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            RenderContext context = new RenderContext(g, sheet());
            // The theme's ground, unless a background was set on the panel itself.
            g.setColor(isBackgroundSet() ? getBackground() : context.ground());
            g.fillRect(0, 0, getWidth(), getHeight());
            if (root == null) {
                return;
            }
            ensureLayout();
            g.setColor(context.textColour(true));
            g.setFont(getFont() != null ? getFont() : new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 13));
            g.scale(scale, scale);
            root.tkPaint(context.usePainters(theme));
        } finally {
            g.dispose();
        }
    }

    // ---- focus ----------------------------------------------------------------------------

    /** Moves the keyboard focus to a control of the tree. */
    void focusControl(Control control) {
        if (focused == control) {
            return;
        }
        if (focused != null) {
            focused.tkFocus(false);
        }
        focused = control;
        if (control != null) {
            control.tkFocus(true);
            requestFocusInWindow();
        }
        repaint();
    }

    private List<Control> focusOrder() {
        List<Control> order = new ArrayList<>();
        if (root != null) {
            collectFocusable(root, order);
        }
        return order;
    }

    private static void collectFocusable(Control c, List<Control> order) {
        if (!c.isVisible()) {
            return;
        }
        if (c.tkFocusable()) {
            order.add(c);
        }
        for (Control child : c.getChildren()) {
            collectFocusable(child, order);
        }
    }

    private void moveFocus(boolean forward) {
        List<Control> order = focusOrder();
        if (order.isEmpty()) {
            return;
        }
        int at = order.indexOf(focused);
        int next = at < 0 ? (forward ? 0 : order.size() - 1) : Math.floorMod(at + (forward ? 1 : -1), order.size());
        focusControl(order.get(next));
    }

    private static Control focusableAncestor(Control c) {
        for (Control at = c; at != null; at = at.getParent()) {
            if (at.tkFocusable()) {
                return at;
            }
        }
        return null;
    }

    // ---- pointer --------------------------------------------------------------------------

    private Control hit(int x, int y) {
        ensureLayout();
        return root == null ? null : root.tkHit(unscaled(x), unscaled(y));
    }

    private final class PointerRouter extends MouseAdapter {

        @Override
        public void mouseMoved(MouseEvent e) {
            track(e);
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (pressed != null) {
                int x = unscaled(e.getX());
                int y = unscaled(e.getY());
                pressed.tkHover(pressed.contains(x, y), x, y);
                repaint();
            } else {
                track(e);
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            if (hovered != null && pressed == null) {
                hovered.tkHover(false, unscaled(e.getX()), unscaled(e.getY()));
                hovered = null;
                repaint();
            }
        }

        private void track(MouseEvent e) {
            Control under = hit(e.getX(), e.getY());
            if (under != hovered) {
                if (hovered != null) {
                    hovered.tkHover(false, unscaled(e.getX()), unscaled(e.getY()));
                }
                hovered = under;
            }
            if (under != null) {
                under.tkHover(true, unscaled(e.getX()), unscaled(e.getY()));
                setToolTipText(under.getDescription());
            }
            repaint();
        }

        @Override
        public void mousePressed(MouseEvent e) {
            requestFocusInWindow();
            Control under = hit(e.getX(), e.getY());
            if (under == null || !under.isEnabled()) {
                return;
            }
            pressed = under;
            Control target = focusableAncestor(under);
            if (target != null) {
                focusControl(target);
            }
            under.tkPress(unscaled(e.getX()), unscaled(e.getY()), e.getButton(), e.getModifiersEx(), e.getClickCount());
            // The secondary button opens the context menu of the region under the pointer.
            if (e.getButton() == MouseEvent.BUTTON3) {
                ContextMenuRegion.openMenu(under, e.getComponent(), e.getX(), e.getY(), unscaled(e.getX()),
                        unscaled(e.getY()), ControlHostPanel.this::repaint);
            }
            repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            Control was = pressed;
            pressed = null;
            if (was != null) {
                was.tkRelease(unscaled(e.getX()), unscaled(e.getY()));
                repaint();
            }
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            int notches = e.getWheelRotation();
            if (notches == 0) {
                return;
            }
            for (Control c = hit(e.getX(), e.getY()); c != null; c = c.getParent()) {
                if (c.tkWheel(notches)) {
                    repaint();
                    return;
                }
            }
        }
    }

    // ---- keys -----------------------------------------------------------------------------

    private static KeyModifiers modifiersOf(KeyEvent e) {
        return new KeyModifiers(e.isShiftDown(), e.isMetaDown(), e.isAltDown(), e.isControlDown(), e.isAltGraphDown());
    }

    private static KeyInput inputOf(KeyEvent e, String text) {
        Key key = new Key(KeyEvent.getKeyText(e.getKeyCode()));
        return new KeyInput(new KeyStroke(key, modifiersOf(e)), text);
    }

    /** The first visible, enabled default button in the tree under {@code control}, or null. */
    private static Button defaultButtonIn(Control control) {
        if (control == null || !control.isVisible()) {
            return null;
        }
        if (control instanceof Button button && button.isDefaultButton() && button.isEnabled()) {
            return button;
        }
        for (Control child : control.getChildren()) {
            Button found = defaultButtonIn(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window's shortcuts: key strokes bound to the commands or buttons they run. */
    private List<ShortcutBinding> shortcuts = List.of();

    /** Takes the window's shortcuts; a stroke no control takes runs its binding. */
    public void setShortcuts(KeyBindings bindings) {
        shortcuts = bindings == null ? List.of() : List.copyOf(bindings.shortcuts());
    }

    /** Runs the first binding of the stroke (for its target, when it has one); false when none is bound. */
    private boolean runShortcut(KeyStroke pressed) {
        for (ShortcutBinding binding : shortcuts) {
            Object stroke = binding.stroke();
            Key key = stroke instanceof KeyStroke bound ? bound.key() : (Key) stroke;
            KeyModifiers modifiers = stroke instanceof KeyStroke bound ? bound.modifiers() : KeyModifiers.none();
            if (!key.name().equalsIgnoreCase(pressed.key().name()) || !modifiers.equals(pressed.modifiers())
                    || (binding.target() != null && binding.target() != focused)) {
                continue;
            }
            if (binding.action() instanceof Command command) {
                command.run();
            } else if (binding.action() instanceof Button button && button.isEnabled()) {
                button.tkActivate();
            }
            return true;
        }
        return false;
    }

    private final class KeyRouter extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            if (root == null) {
                return;
            }
            ensureLayout();
            KeyContext context = new KeyContext(focused, modifiersOf(e));
            KeyInput input = inputOf(e, null);
            for (Control c = focused; c != null; c = c.getParent()) {
                if (c.tkKey(context, input, false)) {
                    e.consume();
                    repaint();
                    return;
                }
            }
            // A key without Ctrl, Alt or Meta that types a character into a text control is text, not a shortcut.
            boolean typing = (focused instanceof TextField || focused instanceof TextArea || focused instanceof NumberField)
                    && !e.isControlDown() && !e.isAltDown() && !e.isMetaDown()
                    && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar());
            // Ctrl+A in a text field selects all of its text, before any shortcut of the window.
            if (e.getKeyCode() == KeyEvent.VK_A && e.isControlDown() && !e.isAltDown() && !e.isShiftDown()
                    && focused instanceof TextField field) {
                field.select(0, field.getText().length());
                e.consume();
                repaint();
                return;
            }
            if (!typing && runShortcut(input.stroke())) {
                e.consume();
                repaint();
                return;
            }
            // Enter in a text field that has a submit listener submits the field's text.
            if (e.getKeyCode() == KeyEvent.VK_ENTER && focused instanceof TextField field
                    && field.getSubmitListener() != null) {
                field.tkText("\n");
                e.consume();
                repaint();
                return;
            }
            Button defaultButton = e.getKeyCode() == KeyEvent.VK_ENTER && !(focused instanceof Button)
                    ? defaultButtonIn(root) : null;
            if (defaultButton != null) {
                defaultButton.tkActivate();
                e.consume();
                repaint();
            } else if (e.getKeyCode() == KeyEvent.VK_TAB && !(focused instanceof KeyCaptureTarget)) {
                moveFocus(!e.isShiftDown());
                e.consume();
            } else if ((e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
                    && focused != null && focused.isEnabled()
                    // A space typed into a text control is text, not a press.
                    && !(e.getKeyCode() == KeyEvent.VK_SPACE && (focused instanceof TextField
                            || focused instanceof TextArea || focused instanceof NumberField))) {
                focused.tkActivate();
                e.consume();
                repaint();
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
            if (focused != null) {
                KeyContext context = new KeyContext(focused, modifiersOf(e));
                if (focused.tkKeyReleased(context, inputOf(e, null))) {
                    e.consume();
                    repaint();
                }
            }
        }

        @Override
        public void keyTyped(KeyEvent e) {
            char ch = e.getKeyChar();
            if (focused == null || ch == KeyEvent.CHAR_UNDEFINED || e.isControlDown() || e.isMetaDown()) {
                return;
            }
            String text = String.valueOf(ch);
            KeyContext context = new KeyContext(focused, modifiersOf(e));
            boolean done = focused.tkKey(context, inputOf(e, text), true);
            if (!Character.isISOControl(ch) || ch == '\b') {
                done |= focused.tkText(text);
            }
            if (done) {
                e.consume();
                repaint();
            }
        }
    }
}
