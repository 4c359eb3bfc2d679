// Stands in for a Cast SDK internal (the cast client's listener; Cast is not served).
package castclient;

public class ClientListener {
    public CastClient client;
}
