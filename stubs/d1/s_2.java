// Stand-in for a merged holder (R8 name); here the WebMessagePortCompat wrapper.
package d1;

public class s_2 {
    public Object F;
    public s_2(int kind, boolean flag) {}
}
