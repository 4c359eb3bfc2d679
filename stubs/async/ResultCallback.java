// Stands in for an AndroidX internal (the Consumer of a background request's reply) under its renamed name.
package async;

public class ResultCallback {
}
