// Stand-in for the game core's SquareKind: the name some callers give to LabelStyle, the kinds of opening
package BoardGamesCore;

public interface SquareKind {
    LabelStyle GAYP = LabelStyle.GAYP;
    LabelStyle THREE_MOVE = LabelStyle.THREE_MOVE;
    LabelStyle COMPOSED = LabelStyle.COMPOSED;
    LabelStyle NAMED = LabelStyle.NAMED;
    LabelStyle NAMED_TRAP = LabelStyle.NAMED_TRAP;
}
