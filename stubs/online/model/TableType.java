// Stand-in for the online model's TableType: what kind of table is created
package online.model;

public enum TableType {
    REAL_TIME, POSTAL, ANALYSIS;
}
