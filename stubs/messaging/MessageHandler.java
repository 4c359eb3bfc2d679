// Stand-in for Firebase Messaging's intent handler (not served).
package messaging;

public class MessageHandler {
    public void handle(android.content.Intent intent) {}
}
