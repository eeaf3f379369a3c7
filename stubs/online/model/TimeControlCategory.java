// Stand-in for the online model's TimeControlCategory: the pace of a table that is created
package online.model;

public enum TimeControlCategory {
    BULLET, BLITZ, RAPID, CLASSICAL, CORRESPONDENCE, NONE;
}
