// Stand-in for the Cast SDK's ApplicationMetadata (play-services-cast-framework is not served).
package cast;

public class ApplicationMetadata {
}
