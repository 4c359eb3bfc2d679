// Stand-in for a Google Mobile Ads internal that ServiceContainer (a copy of the ads SDK's service singleton) builds; nothing runs through it.
package app.session;

public class UserSession {
    public Object data;
    public boolean active;
    public Object key;
    public Object extra;
    public Object value;

    public UserSession() {}
}
