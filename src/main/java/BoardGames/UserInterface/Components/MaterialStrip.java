package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAttributes;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlType;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Drawable;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The material strip — one control showing an opening text followed by material markers, with
 * material-icon sprites looked up by material ordinal.
 */
final class MaterialStrip extends Control {

    /** The strip's control type. */
    static final ControlType<MaterialStrip> TYPE
            = new ControlType<>("materialStrip", MaterialStrip.class);

    /** The factory registered for the strip's type. */
    private static final  ControlFactory<MaterialStrip> FACTORY = createFactory();

    /** The material-icon sprites by material ordinal. */
    MaterialSprites sprites;

    /** The opening text. Replaced together with {@link #texts} by {@link MaterialTextUpdate}. */
    String openingText;

    /** The text markers, in row order. Replaced together with {@link #openingText}. */
    List<MarkerEntry> texts;

    /**
     * A strip showing {@code openingText} and {@code sprites}.
     *
     * @param key         the strip's retained key
     * @param name        the strip's record name
     * @param openingText the opening text
     * @param texts       the text markers
     * @param sprites     the material-icon sprites
     */
    MaterialStrip(final SemanticKey key, final String name, final String openingText,
            final List<MarkerEntry> texts, final MaterialSprites sprites) {
        super(key, name, ControlAttributes.DEFAULT, FACTORY);
        this.openingText = Objects.requireNonNull(openingText, "openingText");
        // The copy keeps later caller changes out of the strip. It also rejects a null list or
        // null entries.
        this.texts = List.copyOf(texts);
        this.sprites = Objects.requireNonNull(sprites, "sprites");
        registerType(TYPE);
    }

    @Override
    protected ControlType<?> getType() {
        return TYPE;
    }

    /**
     * The opening text.
     *
     * @return it
     */
    String getOpeningText() {
        checkAccess();
        return openingText;
    }

    /**
     * The text markers, in row order.
     *
     * @return them
     */
    List<MarkerEntry> getTexts() {
        checkAccess();
        return texts;
    }

    /**
     * The material-icon sprite of a material ordinal, or {@code null} when there is none.
     *
     * @param materialOrdinal the material ordinal
     * @return the sprite
     */
    Drawable getSprite(final int materialOrdinal) {
        return sprites.getSprite(materialOrdinal);
    }

    /**
     * Queues a sprite replacement in the batch.
     *
     * @param batch        the open batch
     * @param replacement  the replacement sprites
     */
    void replaceSprites(final MutationBatch batch, final MaterialSprites replacement) {
        MutationBatch checkedBatch = Objects.requireNonNull(batch, "batch");
        MaterialSprites spritesObj = Objects.requireNonNull(replacement, "replacement");
        SelectionToggle write = new SelectionToggle(this, spritesObj);
        // The ".sprites" and ".material" suffixes give the two kinds of queued change distinct
        // names under the same key.
        enqueue(checkedBatch, String.valueOf(getKey()) + ".sprites", write);
    }

    /**
     * Queues a replacement of the opening text and the text markers together.
     *
     * @param batch           the open batch
     * @param openingText     the replacement opening text
     * @param texts           the replacement text markers
     */
    void replaceMaterial(final MutationBatch batch, final String openingText,
            final List<MarkerEntry> texts) {
        MutationBatch checkedBatch = Objects.requireNonNull(batch, "batch");
        String textValue = Objects.requireNonNull(openingText, "replacementText");
        // The copy is taken before queueing, so the change applies the list as it was at this
        // call.
        List<MarkerEntry> textsObj = List.copyOf(texts);
        MaterialTextUpdate write = new MaterialTextUpdate(this, textValue, textsObj);
        // The opening text and the markers travel in one change, so they are replaced in the same
        // apply.
        enqueue(checkedBatch, String.valueOf(getKey()) + ".material", write);
    }

    @Override
    protected SemanticNode describe() {
        SemanticKey key = getKey();
        boolean enabled = isEnabled();
        SemanticState state = SemanticState.empty();
        Set empty = Set.of();
        String label = buildLabel();
        return new SemanticNode(key, SemanticRole.TEXT, label, enabled, state, empty);
    }

    /**
     * The strip's text label — the opening text followed by each non-empty marker text, space
     * separated.
     *
     * @return the label
     */
    private String buildLabel() {
        if (texts.isEmpty()) {
            return openingText;
        }
        // An empty opening text with markers yields a label that starts with a space.
        StringBuilder result = new StringBuilder(openingText);
        for (final MarkerEntry text : texts) {
            String runs = text.getText();
            // Empty marker texts are skipped, so they add no extra spaces. For example, "A" with
            // markers "x", "" and "y" gives "A x y".
            if (runs.isEmpty()) {
                continue;
            }
            result.append(' ');
            result.append(runs);
        }
        return result.toString();
    }

    /**
     * The factory registered for the strip's type.
     *
     * @return the factory
     */
    private static ControlFactory<MaterialStrip> createFactory() {
        // This runs during static initialisation, and TYPE is declared above FACTORY, so TYPE is
        // already set here. Reordering those two fields would hand the factory a null type.
        MoveListRenderer moveListRenderer = new MoveListRenderer();
        return new ControlFactory<>(TYPE, moveListRenderer);
    }
}
