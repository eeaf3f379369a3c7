// Stand-in for the online protocol's TableType: what kind of table it is
package OnlineProtocol.Model;

public enum TableType {
    PUBLIC, PRIVATE, MATCH;
}
