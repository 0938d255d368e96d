/*
 * Fills rows of an upcoming match list from a list of string maps, one map per row, showing date,
 * start time, match name, venue and two team images. The team images load over the network through
 * the application's shared Volley image loader. getView inflates a row only when no recycled view
 * is given, and caches its child views in a HolderUpcomingMatch stored as the view tag so later
 * calls skip the lookups. getCount reads the current size of the list passed in, so the list's
 * owner controls what rows exist.
 */
package com.belravex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belravex.R;
import com.belravex.appsconst.Consts;
import com.belravex.appsconst.BelravexApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {

	public ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	ImageLoader mImageLoader;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		data = d;
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = BelravexApplication.getInstance().getImageLoader();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the row's map; callers needing the row data read
		// it from data.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		HolderUpcomingMatch holder = null;

		// A new row gets its child views looked up once and kept in the tag; a recycled row reads
		// them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.upcoming_matches_list_inflater, null);
			holder = new HolderUpcomingMatch();
			holder.img_left = convertView
					.findViewById(R.id.team_left);
			holder.img_right = convertView
					.findViewById(R.id.team_right);
			holder.txt_date = convertView.findViewById(R.id.txtDate);
			holder.txt_time = convertView.findViewById(R.id.txt_time);
			holder.txt_match_name = convertView.findViewById(R.id.txtTeamName);
			holder.txt_venue = convertView.findViewById(R.id.txtVanue);
			holder.ll_up_inflate = convertView
					.findViewById(R.id.ll_up_inflate);

			convertView.setTag(holder);
		} else {
			holder = (HolderUpcomingMatch) convertView.getTag();
		}
		HashMap<String, String> map = data.get(position);

		// Both branches set a background because a recycled row still carries the one set for its
		// earlier position.
		if (position % 2 == 0) {
			holder.ll_up_inflate.setBackgroundResource(R.drawable.strip_black);
		} else {
			holder.ll_up_inflate.setBackgroundResource(R.drawable.strip_white);
		}
		String match_name_info = map.get("match_name");
		StrSplt(StrSplt(match_name_info, ",")[0], " vs ");
		StrSplt(StrSplt(match_name_info, ",")[0], " vs ");

		String date_info = map.get("date");
		String date = StrSplt(date_info, ",")[0];
		// The date value must contain a comma, otherwise index 1 throws; for "A,B" the row shows
		// "A B".
		String day = StrSplt(date_info, ",")[1];
		String time = map.get("str_strttm");
		String vanue = map.get("vanue");
		String team1_id = map.get("str_team1_id");
		String team2_id = map.get("str_team2_id");

		holder.txt_date.setText(date + " " + day);
		holder.txt_time.setText(time);
		holder.txt_match_name.setText(StrSplt(match_name_info, ",")[0]);
		holder.txt_venue.setText(vanue);
		// Any exception while setting an image is ignored, so a failing team id leaves that image
		// as it was and the row is still returned.
		try {
			holder.img_left.setImageUrl(Consts.imageUrl(team1_id), mImageLoader);

		} catch (Exception e) {
		}
		try {

			holder.img_right.setImageUrl(Consts.imageUrl(team2_id),
					mImageLoader);
		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Splits v around gap; String.split treats gap as a regular expression, which for "," and " vs
	 * " matches the literal text.
	 */
	public String[] StrSplt(String v, String gap) {

		return v.split(gap);
	}

	public class HolderUpcomingMatch {

		LinearLayout ll_up_inflate;
		public TextView txt_date;
		public TextView txt_time;
		public TextView txt_match_name;
		public TextView txt_venue;
		NetworkImageView img_left;
		NetworkImageView img_right;
	}
}
