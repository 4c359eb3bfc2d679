// Stand-in for Unity SCAR rewarded ad (R8 name).
package Z9;

public class c_2 {

}
