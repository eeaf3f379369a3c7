// Stand-in for the shared board's Color: the colour a player takes
package shared.board.colors;

public enum Color implements support.feedback.forms.FeedbackForm {
    WHITE, BLACK, OWNER;
}
