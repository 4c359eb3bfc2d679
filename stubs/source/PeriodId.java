// Stand-in for ExoPlayer's MediaPeriodId.
package source;

public class PeriodId {

}
