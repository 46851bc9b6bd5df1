// Stand-in for the tracking ("hunter") SDK (not in this tree, served by no registry): where a tracked
// event is sent.
package com.milavan.hunter.base;

public enum FlexPlan {
    SLS, UT
}
