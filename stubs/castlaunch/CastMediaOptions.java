// Stand-in for the Cast SDK's LaunchOptions under the name CastOptionsProvider uses (the same class as cast.CastOptions) (play-services-cast-framework is not served).
package castlaunch;

public class CastMediaOptions extends cast.CastOptions {
}
