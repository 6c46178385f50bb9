// Stand-in for the search dialog library (com.ajithvgiri.searchdialog), which is not served: one list entry.
package com.ajithvgiri.searchdialog;

public class SearchListItem {

    private final String title;

    public SearchListItem(int id, String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
