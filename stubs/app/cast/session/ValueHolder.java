// Stand-in for UMP's ConsentRequestParameters.Builder (library internal under a readable name): holds one value.
package app.cast.session;

public class ValueHolder {
    public Object value;
}
