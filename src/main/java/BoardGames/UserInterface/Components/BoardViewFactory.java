/*
 * Turns a GameViewModel snapshot into a BoardView. createBoardView reads the model's values once,
 * builds a mode selection and a level selection through SelectionBuilder, and gets one caption per
 * option from the model's caption sources. It zips options and captions into BoardEntry lists and
 * wraps both selections plus a BoardSummary of entries, selected indices and enabled flags into
 * the view. Both entry builders need caption lists that are index-aligned with the options and
 * slots.
 */
package BoardGames.UserInterface.Components;

import BoardGamesCore.PlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Constrói modelos de quadro a partir do estado do jogo.
 */
public final class BoardViewFactory {

    private BoardViewFactory() {
    }

    /**
     * Constrói uma nova view a partir do estado fornecido.
     *
     * @param model estado de jogo de origem
     * @return a view construída
     */
    public static BoardView createBoardView(
            GameViewModel model) {
        // A null model fails at once with a NullPointerException naming "model".
        GameViewModel source = Objects.requireNonNull(
                model,
                "model");
        String name = source.getName();
        PlayMode position = source.getMode();
        boolean tracked = source.isActive();
        // Play is offered only when the model allows it and its mode is PLAY; this flag feeds both
        // selections.
        boolean placeToPlay = source.isAllowed()
                && (position == PlayMode.PLAY);
        ModeSelection pieces = SelectionBuilder.buildModeSelection(
                name,
                position,
                tracked,
                placeToPlay);
        CaptureLane captures = SelectionBuilder.buildLevelSelection(
                position,
                source.isLocked(),
                source.getPlayerState(),
                placeToPlay);
        // Caption i must describe option i, since buildPieceEntries pairs them by index.
        List<String> pieceCaptions = SelectionBuilder.modeCaptions(
                pieces,
                source.getTimeControl());
        List<String> captureCaptions = SelectionBuilder.levelCaptions(
                captures,
                source.getClock());
        List<BoardEntry> modeEntries = buildPieceEntries(
                pieces,
                pieceCaptions);
        List<BoardEntry> levelEntries = buildCaptureEntries(
                captures,
                captureCaptions);
        int selectedMode = pieces.getSelectedIndex();
        boolean evaluated = pieces.isSelectionEnabled();
        int selectedLevel = captures.getSelectedIndex();
        boolean leveled = captures.isSelectionEnabled();
        // The summary carries the selected indices and enabled flags next to the entries, so
        // readers need not query the selections again.
        BoardSummary summary = new BoardSummary(
                modeEntries,
                selectedMode,
                evaluated,
                levelEntries,
                selectedLevel,
                leveled);
        return new BoardView(
                pieces,
                captures,
                summary);
    }

    /**
     * Makes one entry per option from its value's id, the caption at the same index and its
     * enabled flag; a caption list shorter than the options throws IndexOutOfBoundsException, and
     * the result is unmodifiable.
     */
    private static List<BoardEntry> buildPieceEntries(
            ModeSelection pieces,
            List<String> captions) {
        List<BoardGames.UserInterface.Components.ModeOption> options = pieces.getOptions();
        int count = options.size();
        List<BoardEntry> entries = new ArrayList<>(
                count);
        for (int index = 0; index < count; index++) {
            ModeOption option = options.get(
                    index);
            int slot = option.getValue().getId();
            String caption = captions.get(
                    index);
            boolean enabled = option.isEnabled();
            entries.add(new BoardEntry(
                    slot,
                    caption,
                    enabled));
        }
        return List.copyOf(
                entries);
    }

    /**
     * Same pairing as buildPieceEntries for capture slots: slot value id, caption at the same
     * index and the slot's enabled flag.
     */
    private static List<BoardEntry> buildCaptureEntries(
            CaptureLane captures,
            List<String> captions) {
        List<BoardGames.UserInterface.Components.CaptureSlot> slots = captures.getSlots();
        int count = slots.size();
        List<BoardEntry> entries = new ArrayList<>(
                count);
        for (int index = 0; index < count; index++) {
            CaptureSlot slot = slots.get(
                    index);
            int position = slot.getValue().getId();
            String caption = captions.get(
                    index);
            boolean capture = slot.isEnabled();
            entries.add(new BoardEntry(
                    position,
                    caption,
                    capture));
        }
        return List.copyOf(
                entries);
    }
}
