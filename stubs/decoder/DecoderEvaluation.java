// Stand-in for ExoPlayer's DecoderReuseEvaluation.
package decoder;

public class DecoderEvaluation {

}
