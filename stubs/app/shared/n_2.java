// Stand-in for androidx.webkit's JavaScriptReplyProxy (R8 name left in this package).
package app.shared;

public class n_2 {

}
