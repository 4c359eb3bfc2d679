// Stand-in for a library internal under a renamed name (the payload ProgressState's copy casts to).
package app.backoff;

public class BackoffSettings {
}
