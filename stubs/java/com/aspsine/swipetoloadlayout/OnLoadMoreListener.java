// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served): a pull at the bottom.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {

    void onLoadMore();
}
