/*
 * Fills rows of a club list from a list of string maps, showing the club name, a "team vs team"
 * title and both teams' images loaded through the application's shared Volley image loader. Like
 * the upcoming match adapter, it inflates a row only when no recycled view is given and keeps the
 * row's child views in a holder stored as the view tag, reusing it on later calls. getItem and
 * getItemId both return the position, so callers read row data from the public data list.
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

public class LazyAdapter_create_club_list extends BaseAdapter {

	int cnt = 0;
	public ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	ImageLoader mImageLoader;

	public LazyAdapter_create_club_list(Activity a,
			ArrayList<HashMap<String, String>> d) {
		data = d;

		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = BelravexApplication.getInstance().getImageLoader();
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

	public View getView(int position, View convertView, ViewGroup parent) {

		HolderUpcomingMatch holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.current_club_list, null);
			holder = new HolderUpcomingMatch();
			holder.club_name = convertView
					.findViewById(R.id.txt_current_club_text_inflater_text);
			holder.txtTeamName = convertView
					.findViewById(R.id.txtTeamName);

			holder.img_left = convertView
					.findViewById(R.id.team_left);
			holder.img_right = convertView
					.findViewById(R.id.team_right);
			holder.ll_up_inflate = convertView
					.findViewById(R.id.ll_up_inflate);

			convertView.setTag(holder);
		} else {
			holder = (HolderUpcomingMatch) convertView.getTag();
		}
		HashMap<String, String> map = data.get(position);

		// Both branches set a background so a recycled row does not keep the strip of its earlier
		// position.
		if (position % 2 == 0) {
			holder.ll_up_inflate.setBackgroundResource(R.drawable.strip_black);
		} else {
			holder.ll_up_inflate.setBackgroundResource(R.drawable.strip_white);
		}

		holder.club_name.setText(map.get("club_name"));
		String team_1_name = map.get("team1_name");
		String team_2_name = map.get("team2_name");

		// Team names are split on underscores and index 1 is shown, so "7_Alpha" and "9_Beta" give
		// "Alpha vs Beta"; a name without an underscore makes the indexing throw.
		String[] team1 = team_1_name.split("_");
		String[] team2 = team_2_name.split("_");
		holder.txtTeamName.setText(team1[1] + " vs " + team2[1]);

		int j = 0;
		String team1_id = map.get("team1_id");
		String team2_id = map.get("team2_id");
		for (int i = 0; i < team1.length; i++) {
						String imgurl = Consts.imageUrl(team1_id);
						holder.img_left.setImageUrl(imgurl, mImageLoader);
						// If loading the URL fails, the default logo resource is shown instead.
						holder.img_left.setErrorImageResId(R.drawable.default_logo);
			System.out.println("team1=index=" + i + "=" + team1[1]);
		}
		for (j = 0; j < team2.length; j++) {
						String imgurl2 = Consts.imageUrl(team2_id);
						holder.img_right.setImageUrl(imgurl2, mImageLoader);
				    	holder.img_right.setErrorImageResId(R.drawable.default_logo);
			System.out.println("team2=index=" + j + "=" + team2[1]);
		}
		return convertView;
	}

	/**
	 * Splits v around gap, which String.split treats as a regular expression.
	 */
	public String[] StrSplt(String v, String gap) {
		return v.split(gap);
	}

	public class HolderUpcomingMatch {

		LinearLayout ll_up_inflate;
		public TextView club_name;
		public TextView txtTeamName;
		NetworkImageView img_left;
		NetworkImageView img_right;
	}
}
