/*
 * Shows a player's name as a small round badge. The constructor reduces the name to initials and a
 * color through MonogramSkin, and the MonogramRenderer bound by createType sizes and paints from
 * those two values. For accessibility the badge is described as an image named by getText, with no
 * children.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.MonogramSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticInfo;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;

import java.util.Set;

/** Control showing a player's monogram. */
final class MonogramControl extends Control {
    static final StyleValue<MonogramControl> monogramType = new StyleValue<>("playerMonogram", MonogramControl.class);
    /**
     * This is the unscaled side length of the square badge; the renderer scales it by the theme
     * before use.
     */
    static final int MONOGRAM_SIZE = 24 + 20;
    private final String monogram;
    private final Color monogramIcon;

    MonogramControl(SemanticNode semantics, String monogram) {
        super(semantics, monogram, FocusMode.NONE, createType());
        // Initials and color are computed once here, so they stay fixed for the life of the
        // control.
        this.monogram = MonogramSkin.initials(monogram);
        monogramIcon = MonogramSkin.colorFor(monogram);
        addStyleType(monogramType);
    }

    /** A badge identified by its semantic key. */
    MonogramControl(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey key, String monogram) {
        // The setup matches the other constructor; only the semantic identity passed to the
        // superclass differs.
        super(key, monogram, FocusMode.NONE, createType());
        this.monogram = MonogramSkin.initials(monogram);
        monogramIcon = MonogramSkin.colorFor(monogram);
        addStyleType(monogramType);
    }

    protected StyleValue<?> getStyleType() {
        return monogramType;
    }

    /** Returns the monogram text. */
    String getMonogram() {
        checkThread();
        return monogram;
    }

    /** Returns the full text the badge was built with (the player's name). */
    String getText() {
        return getAccessibleName();
    }

    /** Returns the monogram color. */
    Color getMonogramIcon() {
        checkThread();
        return monogramIcon;
    }

    protected SemanticInfo createSemantics() {
        SemanticState role = SemanticState.empty();
        Set children = Set.of();
        SemanticNode parent = getSemanticParent();
        String name = getText();
        boolean readable = isAccessible();
        // With an empty state and an empty child set, the badge is one leaf image whose readable
        // name is the full text, not the initials.
        return new SemanticInfo(parent, SemanticRole.IMAGE,
                name, readable, role, children);
    }

    private static SkinBinding<MonogramControl> createType() {
        // Each control gets its own renderer instance. The method is static because it runs as a
        // superclass constructor argument, before instance fields are set.
        MonogramRenderer renderer = new MonogramRenderer();
        return new SkinBinding<>(monogramType, renderer);
    }
}
