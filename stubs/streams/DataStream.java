// Stands in for a library internal (a stream that takes tasks) under its renamed name.
package streams;

public class DataStream {
    public void submit(Object task) {
    }
}
