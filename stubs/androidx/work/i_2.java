// Stand-in for WorkManager's Data (R8 name, as the library copy names it).
package androidx.work;

public class i_2 {
}
