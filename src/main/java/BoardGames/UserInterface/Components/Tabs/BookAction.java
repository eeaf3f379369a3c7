/*
 * Defines the ten book actions as fixed instances with codes 1 through 10, and bitMask turns each
 * one into a single bit of a long, so a set of actions fits in one number. The constructor is
 * private, so no other instances can exist and isContribution can compare by identity.
 */
package BoardGames.UserInterface.Components.Tabs;

import CommonLibrary.CodedConstant;

import java.util.List;

/**
 * Book actions with fixed codes; each code selects one bit of an action mask.
 */
public final class BookAction
        extends CodedConstant<BookAction>
    {
    public static final BookAction ADD_USER_BOOK = new BookAction(1);
    public static final BookAction REMOVE_USER_BOOK = new BookAction(2);
    public static final BookAction EDIT_USER_BOOK = new BookAction(3);
    public static final BookAction ADD_REPERTOIRE = new BookAction(4);
    public static final BookAction REMOVE_REPERTOIRE = new BookAction(5);
    public static final BookAction MOVE_HERE = new BookAction(6);
    public static final BookAction SUBMIT_CORRECTION = new BookAction(7);
    public static final BookAction SUBMIT_ANNOTATION = new BookAction(8);
    public static final BookAction UP_VOTE = new BookAction(9);
    public static final BookAction DOWN_VOTE = new BookAction(10);

    /**
     * Lists every action in ascending code order, from 1 to 10. List.of makes the list
     * unmodifiable.
     */
    public static final List<BookAction> ALL =
            List.of(ADD_USER_BOOK, REMOVE_USER_BOOK, EDIT_USER_BOOK,
                    ADD_REPERTOIRE, REMOVE_REPERTOIRE, MOVE_HERE,
                    SUBMIT_CORRECTION, SUBMIT_ANNOTATION,
                    UP_VOTE, DOWN_VOTE);

    private BookAction(int code)
        {
        super(code);
        }

    /**
     * The shift is the code minus one. ADD_USER_BOOK (code 1) gives 1 and DOWN_VOTE (code 10)
     * gives 1L << 9 = 512, so the ten actions fill bits 0 through 9.
     */
    public long bitMask()
        {
        // Code 1 maps to bit 0.
        return 1L << (code() - 1);
        }

    /**
     * True for exactly four actions: the two submissions and the two votes. The user-book actions,
     * the repertoire actions and MOVE_HERE give false.
     */
    public boolean isContribution()
        {
        return (this == SUBMIT_CORRECTION) ||
                (this == SUBMIT_ANNOTATION) ||
                (this == UP_VOTE) ||
                (this == DOWN_VOTE);
        }
    }
