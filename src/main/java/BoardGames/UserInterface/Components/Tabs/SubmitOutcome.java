/*
 * Defines eleven fixed outcome instances with codes 0 through 10. The constructor is private, so
 * no others can exist and outcomes can be compared by identity. SUCCESS alone has code 0; the
 * other ten take codes 1 through 10 in declaration order.
 */
package BoardGames.UserInterface.Components.Tabs;

import CommonLibrary.CodedConstant;

/**
 * Outcome codes reported for a submitted action.
 */
public final class SubmitOutcome
        extends CodedConstant<SubmitOutcome>
    {
    public static final SubmitOutcome SUCCESS = new SubmitOutcome(0);
    public static final SubmitOutcome STALE_STATE = new SubmitOutcome(1);
    public static final SubmitOutcome NOT_SIGNED_IN = new SubmitOutcome(2);
    public static final SubmitOutcome REMOTE_FAILURE = new SubmitOutcome(3);
    public static final SubmitOutcome INVALID_CONTENT = new SubmitOutcome(4);
    public static final SubmitOutcome DOMAIN_REJECTED = new SubmitOutcome(5);
    public static final SubmitOutcome NOT_REACHED = new SubmitOutcome(6);
    public static final SubmitOutcome NOT_CONNECTED = new SubmitOutcome(7);
    public static final SubmitOutcome SERVER_REFUSED = new SubmitOutcome(8);
    public static final SubmitOutcome SENT_UNSYNCED = new SubmitOutcome(9);
    public static final SubmitOutcome POSITION_GONE = new SubmitOutcome(10);

    private SubmitOutcome(int code)
        {
        super(code);
        }
    }
