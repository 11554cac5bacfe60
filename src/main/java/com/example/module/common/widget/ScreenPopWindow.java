/*
 * A focusable, full-width popup that lists play types. Each row shows a type's name and is marked
 * selected from that type's select flag. Taps go straight to the caller's listener. For the marks
 * to change, the types' flags must be updated and the list passed back through refreash, which
 * clears the adapter and adds the new items.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.bean.CoursePlayType;

import java.util.ArrayList;
import java.util.List;

/**
 * The play-type filter: a drop-down list of types, the chosen one marked.
 */
public class ScreenPopWindow extends PopupWindow {
    private final ArrayAdapter<CoursePlayType> adapter;

    public ScreenPopWindow(Context context, List<CoursePlayType> types, AdapterView.OnItemClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_screen, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The adapter owns a copy of the list, so adding or removing items in the caller's list
        // shows nothing until refreash is called.
        adapter = new ArrayAdapter<CoursePlayType>(context, R.layout.item_screen_type, new ArrayList<>(types)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                CoursePlayType type = getItem(position);
                view.setText(type.getName());
                view.setSelected(type.isSelect());
                return view;
            }
        };
        ListView list = getContentView().findViewById(R.id.screenLv);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
    }

    public void refreash(List<CoursePlayType> types) {
        adapter.clear();
        adapter.addAll(types);
    }
}
