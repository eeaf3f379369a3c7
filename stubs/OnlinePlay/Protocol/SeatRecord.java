// Stand-in for the online play protocol's SeatRecord: a table that the user sits at
package OnlinePlay.Protocol;

import CommonLibrary.Serialization.Message;

public interface SeatRecord extends Message {
    long getTableId();
}
