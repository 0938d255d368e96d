/*
 * Binds rows of a live score list from a list of string maps, one per row, showing a match
 * description and, for each of two teams, its short name, score and overs. The livematch value
 * given at construction decides whether rows are filled at all: only when it equals 1 are the text
 * views set, otherwise the inflated or recycled row is returned as it is. Unlike the holder-based
 * adapters, each call looks up the row's views anew.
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

public class LazyAdapterMainActivity extends BaseAdapter {

	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	int livematch; 

	public LazyAdapterMainActivity(Activity a,
			ArrayList<HashMap<String, String>> d, int livematch) {
		data = d;
		this.livematch = livematch;  

		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {

		return data.size();
	}

	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_score_main_page_inflator,
					null);

		}

		HashMap<String, String> map = new HashMap<String, String>();
		System.out.println("position=" + position);
		map = data.get(position);
		if (livematch == 1) {
			convertView.findViewById(R.id.img_team1_flag);
			convertView.findViewById(R.id.img_team2_flag);

			TextView txtTeamName = convertView
					.findViewById(R.id.txtTeamName);
			TextView txt_team1_name = convertView
					.findViewById(R.id.txt_team1_name);
			TextView txt_team1_score = convertView
					.findViewById(R.id.txt_team1_score);
			TextView txt_team1_overs = convertView
					.findViewById(R.id.txt_team1_overs);

			TextView txt_team2_name = convertView
					.findViewById(R.id.txt_team2_name);
			TextView txt_team2_score = convertView
					.findViewById(R.id.txt_team2_score);
			TextView txt_team2_overs = convertView
					.findViewById(R.id.txt_team2_overs);

			System.out.println(map.get("str_mchDesc"));

			// ------team1----------------
			txtTeamName.setText(map.get("str_mchDesc"));
			// Each value read with trim must be present in the map; a missing key returns null and
			// the trim call throws.
			txt_team1_name.setText(map.get("str_sName2").trim());
			txt_team1_score.setText(map.get("str_batteamscore").trim());
			txt_team1_overs.setText(map.get("str_overs").trim());

			// ------team2----------------
			map.get("str_team2_obj_id").trim();
			txt_team2_name.setText(map.get("str_bowal_sName").trim());
			txt_team2_score.setText(map.get("str_boawlteamscore").trim());
			txt_team2_overs.setText(map.get("str_bowl_overs").trim());

			map.get("str__team1_id").trim();

		} // end of if

		// With livematch other than 1, a recycled row keeps the text it showed for its earlier
		// position.
		return convertView;
	}

}
