// Stand-in for the search dialog library (com.ajithvgiri.searchdialog), which is not served:
// a dialog with a title, a filter field and the list of item titles; a tap hands the item to the listener.
package com.ajithvgiri.searchdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SearchableDialog extends Dialog {

    private OnSearchItemSelected listener;

    public SearchableDialog(Context activity, List<SearchListItem> items, String title) {
        super(activity);
        setTitle(title);
        EditText filter = new EditText(activity);
        filter.setHint("Search");
        ListView list = new ListView(activity);
        ArrayList<SearchListItem> shown = new ArrayList<>(items);
        ArrayAdapter<SearchListItem> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                SearchListItem item = shown.get(position);
                listener.onClick(items.indexOf(item), item);
            }
        });
        filter.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                String q = s.toString().toLowerCase();
                shown.clear();
                for (SearchListItem item : items) {
                    if (item.toString().toLowerCase().contains(q)) shown.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(filter);
        root.addView(list);
        setContentView(root);
    }

    public void setOnItemSelected(OnSearchItemSelected listener) {
        this.listener = listener;
    }
}
