// Stand-in for the online play protocol's TimeControlCategory: the pace a table form offers
package OnlinePlay.Protocol;

public enum TimeControlCategory {
    BULLET, BLITZ, RAPID, CLASSICAL, CORRESPONDENCE;
}
