// Stand-in for the common library's SerialValue: a request or reply passed through a serial transform
package CommonLibrary.Serialization;

public interface SerialValue extends Message {
}
