// Stand-in for a Firebase measurement / Unity SCAR ad request (R8 name).
package K5;

public class d0_2 {
    public Object e;
    public Object F;
    public Object G;
}
