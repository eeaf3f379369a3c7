// Stand-in for the protocol's TimeControlCategory: the pace of a game, as player data gives it
package Protocol.Data;

public interface TimeControlCategory {
    byte code();

    /** The pace with this code. */
    static TimeControlCategory fromCode(int code) {
        return OnlineProtocol.Model.TimeControlCategory.values()[code];
    }
}
