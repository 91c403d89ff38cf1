/*
 * Adapts a list of Application objects into rows of a custom layout, filling two text views with
 * each item's getTitle and getTitle1 values.
 */
package com.soltera.parentcontrol.urls;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltera.parentcontrol.R;

import java.util.ArrayList;

public class adapter extends ArrayAdapter<Application> {
	ArrayList<Application> al;
	Activity act;
	TextView t1,t2;
	public adapter( Activity context, int resource, ArrayList<Application> objects) {
		super(context, resource, objects);
		this.act=context;
		this.al=objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused; passing false keeps
		// the parent from adding it.
		View list = act.getLayoutInflater().inflate(
				R.layout.custom_list, parent,false);
		t1 = (TextView) list.findViewById(R.id.textview1);
		t2=(TextView) list.findViewById(R.id.textview2);
		t1.setText(al.get(position).getTitle().toString());
		t2.setText("" + al.get(position).getTitle1().toString());
		return list;
	}

}
