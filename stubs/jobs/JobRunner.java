// Stands in for a measurement internal (the job service's runner; measurement is not served).
package jobs;

public class JobRunner {
    public Object service;
}
