// Stand-in for the search dialog library (com.ajithvgiri.searchdialog): the pick listener.
package com.ajithvgiri.searchdialog;

public interface OnSearchItemSelected {
    /** position is the item's index in the list given to the dialog. */
    void onClick(int position, SearchListItem item);
}
