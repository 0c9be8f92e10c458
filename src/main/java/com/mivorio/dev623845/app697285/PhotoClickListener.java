/*
 * A callback that reports a tap on the item at a given position.
 */
package com.mivorio.dev623845.app697285;

public interface PhotoClickListener {
    void onItemClick(int position);
}
