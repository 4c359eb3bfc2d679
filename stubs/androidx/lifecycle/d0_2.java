// Stand-in for a class the shrinker left under androidx.lifecycle (a WorkManager operation / the list-input binding).
package androidx.lifecycle;

public class d0_2 {

}
