// Stand-in for Gavin-ZYX StickyDecoration (com.gavin.com.library): a small replacement written for this app
// (only the members the app calls).
package com.gavin.com.library.listener;

/**
 * Names the group of the item at an adapter position.
 */
public interface GroupListener {
    String getGroupName(int position);
}
