// Stand-in for Glide's asset fetch request (library internal).
package loader;

public class FetchRequest {

}
