// Stand-in for Play Billing's pricing phases (R8 name): a, the phase list.
package E1;

public class f_2 {
    public java.util.List<Object> a;
}
