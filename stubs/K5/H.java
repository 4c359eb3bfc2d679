// Stand-in for Firebase measurement's log level writer (R8 name).
package K5;

public class H {
    public void f(Object a) {}
    public void g(Object a) {}
    public void g(Object a, Object b) {}
    public void h(Object a, Object b, Object c) {}
    public void i(Object a, Object b, Object c, Object d) {}
}
