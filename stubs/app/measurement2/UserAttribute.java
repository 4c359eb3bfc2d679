// Stands in for a Firebase measurement internal (library copy; no job runs through it): a user attribute parcel.
package app.measurement2;

public class UserAttribute {
    public String name;

    public Object value() {
        return null;
    }
}
