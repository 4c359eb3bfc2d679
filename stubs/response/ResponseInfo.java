// Stand-in for a GMS ads response info base (library internal under a readable name).
package response;

public class ResponseInfo {
}
