/* Stand-in for the DianLe offer-wall SDK's offer kinds (com.dlnetwork). */
package com.dlnetwork;

public enum AdType {
    ADLIST, ADSIGNTASKLIST, ADTIMETASKLIST, ADINSTALLTASKLIST
}
