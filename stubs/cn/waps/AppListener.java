/* Stand-in for the Wanpu offer-wall SDK's listener (cn.waps): a(progress, name, package) reports a download. */
package cn.waps;

public class AppListener {

    protected void a(int progress, String name, String packageName) {
    }
}
