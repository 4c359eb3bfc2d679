// Stand-in for ExoPlayer's analytics EventTime (R8 name; library internal).
package E3;

public class a_2 {
}
