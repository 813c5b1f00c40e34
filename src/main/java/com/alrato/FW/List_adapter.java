/*
 * Shows each array item, in array order, in the MyAdapter_TextView_title view of an inflated
 * list_adapter row.
 */
package com.alrato.FW;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One text row per item (layout list_adapter).
 */
public class List_adapter extends ArrayAdapter<CharSequence> {

	public List_adapter(Context ctxt, CharSequence[] items) {
		super(ctxt, R.layout.list_adapter, R.id.MyAdapter_TextView_title, items);
	}
}
