// Stand-in for the net protocol's TimeControlCategory: the pace of rated games
package netcode.protocol;

public enum TimeControlCategory {
    BULLET, BLITZ, RAPID, CLASSICAL;
}
