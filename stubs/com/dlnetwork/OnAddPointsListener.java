/* Stand-in for the DianLe offer-wall SDK's reward callback (com.dlnetwork). */
package com.dlnetwork;

public interface OnAddPointsListener {

    void addPointsSucceeded(String taskName, String packageName, int point);

    void addPointsFailed(String message);
}
