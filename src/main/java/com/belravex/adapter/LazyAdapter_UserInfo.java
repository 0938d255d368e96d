/*
 * Shows one row per string map in the list, with total cash, player number and team name, on
 * alternating black and white strip backgrounds; it reads the same three fields as the JSON-based
 * guest adapter but from keys prefixed with str_.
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

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter_UserInfo extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;

	public LazyAdapter_UserInfo(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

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

		HashMap<String, String> map = data.get(position);

		String strTeam = map.get("str_team_name");

		String teamName = strTeam;
		// The loop leaves teamName as the text before the first underscore, so "Alpha_7" shows
		// "Alpha"; with no underscore the whole name is shown. A missing str_team_name key gives
		// null and split throws.
		String parts[] = strTeam.split("_");
		for (int i = 0; i < parts.length; i++) {
			teamName = parts[0];
		}
		// Concatenating with "" turns a missing value into the text "null" rather than throwing.
		raw_cash.setText("" + map.get("str_total_cash"));
		raw_player_num.setText("   " + map.get("str_player_no"));
		raw_team_name.setText(teamName);

		return convertView;
	}

}
