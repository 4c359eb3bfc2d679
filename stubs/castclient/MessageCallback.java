// Stands in for the Cast SDK's message-received callback (Cast is not served).
package castclient;

public interface MessageCallback {
}
