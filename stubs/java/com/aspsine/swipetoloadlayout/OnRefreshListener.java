// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served): a pull at the top.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
