/* Stand-in for the DianLe offer-wall SDK's sign-in task list callback (com.dlnetwork). */
package com.dlnetwork;

import java.util.List;

public interface GetAdTaskListListener {

    void getAdListSucceeded(List adList);

    void getAdListFailed(String message);
}
