/* Stand-in for the DianLe offer-wall SDK's list callback (com.dlnetwork). */
package com.dlnetwork;

import java.util.List;

public interface GetAdListListener {

    void getAdListSucceeded(List adList);

    void getAdListFailed(String message);
}
