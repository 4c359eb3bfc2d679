// Stand-in for Unity SCAR ad key (R8 name).
package R9;

public class c_2 {
    public Object a;
}
