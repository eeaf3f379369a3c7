// Stand-in for the common library's SerialResponse: a server's reply to an inbox request
package CommonLibrary.Serialization;

public interface SerialResponse extends Message {
}
