// Stand-in for a bound-service interface (library internal left in this package).
package app.bridge;

public interface ServiceApi {

}
