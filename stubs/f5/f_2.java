// Stands in for Room's EntityInsertAdapter (R8 name), the base of the Fetch requests DAO copy's insert adapter.
package f5;

public class f_2 {
    public f_2() {}
}
