/*
 * Draws each category map as one text row holding its "name" value. The owner fixes the rows and
 * the level when it constructs the adapter, and moves the highlight with setbiaoshi.
 */
package com.mx.talbetia.lord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;

/**
 * Rows of category names; level 1 is the left list, whose chosen row (setbiaoshi) stands out,
 * level 2 the right list.
 */
public class TypeAdapter extends BaseAdapter {
    private ArrayList<LinkedHashTreeMap<String, Object>> list;
    private int level;
    /**
     * Starts at 0, so a level-1 list highlights its first row before any setbiaoshi call.
     */
    private int biaoshi = 0;

    public TypeAdapter(ArrayList<LinkedHashTreeMap<String, Object>> list, int level) {
        this.list = list;
        this.level = level;
    }

    /**
     * Only stores the index; rows already on screen keep their colours until they are drawn again.
     */
    public void setbiaoshi(int biaoshi) {
        this.biaoshi = biaoshi;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.type_name);
        name.setText(String.valueOf(list.get(position).get("name")));
        // Both colours are set on every call, so a recycled row never keeps an old highlight; with
        // biaoshi 1, row 1 of a level-1 list turns white with orange text, and a level-2 list
        // always takes the plain colours.
        boolean chosen = level == 1 && position == biaoshi;
        convertView.setBackgroundColor(chosen ? 0xFFFFFFFF : 0x00000000);
        name.setTextColor(chosen ? 0xFFD35400 : 0xFF333333);
        return convertView;
    }
}
