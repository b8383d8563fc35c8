/*
 * Feeds a list of menu names to an AdapterView, one item_list_menu row per name; a null list gives
 * a count of zero.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrotia.agent.R;

import java.util.List;

public class ListViewMenuAdapter extends BaseAdapter {
    private List<String> menuName;

    public ListViewMenuAdapter(List<String> menuName) {
        this.menuName = menuName;
    }

    @Override
    public int getCount() {
        return null == menuName ? 0 : menuName.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the menu name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each name is set
        // into a fresh view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_menu, parent, false);
        TextView tv = view.findViewById(R.id.tv_menuname);
        tv.setText(menuName.get(position));
        return view;
    }
}
