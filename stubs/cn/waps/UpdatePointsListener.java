/* Stand-in for the Wanpu offer-wall SDK's balance callback (cn.waps). */
package cn.waps;

public interface UpdatePointsListener {

    void getUpdatePoints(String currency, int points);

    void getUpdatePointsFailed(String message);
}
