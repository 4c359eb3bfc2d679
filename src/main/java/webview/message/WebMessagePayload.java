package webview.message;

import androidx.webkit.WebMessagePortCompat;

import java.util.Objects;

/**
 * Payload of a web message: either string data or binary data, together with message ports.
 */
public final class WebMessagePayload {

  public final String stringData;
  public final WebMessagePortCompat[] ports;
  /**
   * 0 marks string data and 1 marks binary data; only the string constructor sets 0, and
   * getStringData accepts nothing else.
   */
  public final int dataType;

  /**
   * Constructs with a String object and a web message ports.
   *
   * @param stringData string data for the WebMessage
   */
  public WebMessagePayload(String stringData, WebMessagePortCompat[] ports) {
    this.stringData = stringData;
    this.ports = ports;
    dataType = 0;
  }

  /**
   * The String data for this payload.
   *
   * @throws IllegalStateException if this payload was built from binary data
   */
  public final String getStringData() {
    // A binary payload carries no string, so reading it as text throws rather than returning null.
    if (this.dataType != 0) {
      throw new IllegalStateException(
              "Wrong data accessor type detected. "
                      + (  dataType != 0 ?  (dataType != 1 ? "Unknown" : "ArrayBuffer") : "String")
                      + " expected, but got "  + "String");
    }
    return stringData;
  }

  /**
   * Constructs with binary data. Only its presence is checked; the bytes are not kept.
   *
   * @param arrayBuffer binary data for the WebMessage
   */
  public WebMessagePayload(byte[] arrayBuffer, WebMessagePortCompat[] ports) {
    // A null array throws here, so a binary payload always had data; the ports may still be null.
    Objects.requireNonNull(arrayBuffer);
    this.stringData = null;
    this.ports = ports;
    this.dataType = 1;
  }
}
