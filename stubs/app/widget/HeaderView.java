// Stand-in for a library-internal header view whose click is handled by handleClick(int).
package app.widget;

public class HeaderView {
    public void handleClick(int which) {}
}
