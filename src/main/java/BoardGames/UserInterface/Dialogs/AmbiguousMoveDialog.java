/*
 * Shows a list of candidate moves and reports the one the user picks as the dialog result. The
 * constructor keeps a fixed copy of the candidates. createContent builds a prompt label and an
 * option picker whose labels are the moves described in the session's current notation, with the
 * first entry preselected. onReload maps the picker's selected index back to the move at the same
 * position. The picker is created in createContent, so bindSelection and onReload need
 * createContent to have run first.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TapListener;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.MoveDescription;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.notation.NotationType;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;

/**
 * Compact dialog for disambiguating a move that can refer to more than one
 * concrete move.
 */
public final class AmbiguousMoveDialog extends BoardGameDialog<Move> {
    static final String ID = "ambiguousMove";
    static final int WIDTH = 400;
    static final int HEIGHT = 260;

    private final List<Move> moves;
    private final Position position;
    private OptionPicker moveSelector;

    /**
     * Creates an ambiguous-move selection dialog.
     * @param application active board-game application
     * @param moves concrete move candidates
     * @param position source position used for descriptions
     */
    public AmbiguousMoveDialog(BoardGameApplication application,
            List<Move> moves, Position position) {
        super(application, ID,
                application.localization.SELECT_MOVE,
                ID, true);
        // List.copyOf keeps an unmodifiable snapshot, so later changes to the caller's list cannot
        // shift the indices onReload relies on; a null list or a null element throws
        // NullPointerException here.
        this.moves = List.copyOf(moves);
        this.position = position;
    }

    /**
     * Creates the prompt and move list.
     * @return dialog content
     */
    protected List<Control> createContent() {
        String prompt = prompt(
                application.localization, moves);
        LabelBuilder messageBuilder = Label.builder(childKey("message"), prompt);
        messageBuilder.description(prompt);
        Label messageLabel = messageBuilder.build();
        NotationType notation = application.session.getOptions().getNotation();
        // describeMoves keeps the order of moves, so picker entry i always describes moves.get(i);
        // the final 0 preselects the first candidate.
        moveSelector = OptionPicker.fromLabels(this,
                describeMoves(moves, position, notation), 0);
        return List.of(messageLabel, moveSelector.asView());
    }

    /**
     * Installs control-local notifications.
     */
    protected void bindSelection() {
        // Registers the picker's own onTap method as its tap listener; moveSelector is null until
        // createContent has run.
        moveSelector.onTap((TapListener)moveSelector::onTap);
    }

    /**
     * Reports the selected move as the dialog result.
     */
    @Override
    protected void onReload() {
        // The selected index is used directly as a position in moves, which works because the
        // labels were built in the same order.
        int index = moveSelector.getSelected();
        setResult(moves.get(index));
    }

    /**
     * Returns the compact dialog size.
     */
    protected Size preferredSize() {
        return Size.of(WIDTH, HEIGHT);
    }

    static String prompt(
            BoardGameLocalization localization, List<Move> moves) {
        String possibleMoves = localization.POSSIBLE_MOVES_ARE.getText();
        // The empty case is handled before getFirst, which throws NoSuchElementException on an
        // empty list.
        if (moves.isEmpty()) {
            return possibleMoves + ':';
        } else if (moves.getFirst().isJump()) {
            return localization.YOU_HAVE_TO_JUMP_POSSIBLE_MOVES_ARE
                    .getText() + ':';
        }
        return possibleMoves + ':';
    }

    static List<String> describeMoves(List<Move> moves,
            Position position, NotationType notation) {
        List<String> descriptions = new ArrayList<>();
        for (Move move : moves) {
            descriptions.add(new MoveDescription(
                    move, position, notation).toString());
        }
        // Returns an unmodifiable list with one description per move, in input order.
        return List.copyOf(descriptions);
    }
}
