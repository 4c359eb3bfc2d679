// Stand-in for Unity SCAR interstitial ad (R8 name).
package V9;

public class f_2 {

}
