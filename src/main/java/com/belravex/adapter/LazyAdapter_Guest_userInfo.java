/*
 * Shows one row per element of a JSON array, each with total cash, player number and team name, on
 * alternating black and white strip backgrounds. Rows are inflated only when no recycled view is
 * passed, and views are looked up on every call.
 */
package com.belravex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belravex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LazyAdapter_Guest_userInfo extends BaseAdapter {

	private Activity activity;
	private JSONArray data;
	
	private LayoutInflater inflater = null;

	int count = 0;

	public LazyAdapter_Guest_userInfo(Activity a, JSONArray d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(int position) {
		 return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.player_info_raw, null);
		}
		// alternate row backgrounds
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.strip_black);
		} else {
			convertView.setBackgroundResource(R.drawable.strip_white);
		}

		TextView raw_cash = convertView.findViewById(R.id.raw_cash);
		TextView raw_player_num = convertView
				.findViewById(R.id.raw_player_num);
		TextView raw_team_name = convertView
				.findViewById(R.id.raw_team_name);

		JSONObject map = new JSONObject();
		try {
			// If the element cannot be read as an object, map stays empty and the getString calls
			// below throw.
			map = data.getJSONObject(position);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// A missing key stops the remaining setText calls; fields not reached keep their layout
		// default or the text of the row's earlier position.
		try {
			raw_cash.setText(""+map.getString( "total_cash"));
			raw_player_num.setText("   "+map.getString("player_no"));
			raw_team_name.setText(map.getString("team_name"));
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

		return convertView;
	}
}
