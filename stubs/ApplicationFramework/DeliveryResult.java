// Stand-in for the application framework's DeliveryResult: what came of a message to the assistance server
package ApplicationFramework;

import CommonLibrary.Serialization.SerializedMessage;

public final class DeliveryResult {
    private final SubmitOutcome state;
    private final SerializedMessage reply;

    public DeliveryResult(SubmitOutcome state, SerializedMessage reply) {
        this.state = state;
        this.reply = reply;
    }

    public SubmitOutcome getState() {
        return state;
    }

    /** The server's reply; {@code null} unless a response was received. */
    public SerializedMessage getReply() {
        return reply;
    }
}
