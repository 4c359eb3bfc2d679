// Stands in for a GMS tasks internal (a task completion source) under its renamed name.
package taskapi;

public class TaskSource {
}
