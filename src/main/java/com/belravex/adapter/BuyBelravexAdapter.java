/*
 * Lists names one row per array entry; every row gets the same currency icon and buy image, and
 * only the text varies. Rows are recycled through the Holder stored as the view's tag, and getItem
 * returns just the position.
 */
package com.belravex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravex.R;

public class BuyBelravexAdapter extends BaseAdapter {
	String[] name;
	Activity context;
	private LayoutInflater inflater;
	
	public BuyBelravexAdapter(Activity context2,
			String[] name2) {
		context = context2;
		name = name2;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return name.length;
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
		Holder holder;
		
		// A row is inflated only when nothing is offered for reuse; otherwise the cached Holder
		// spares the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.request_list_item_view, null);
			holder = new Holder();
			holder.coinImage  = convertView.findViewById(R.id.requestListItemProfilePic);
			holder.textView = convertView.findViewById(R.id.requestListItemName);
			holder.buyBtn= (ImageButton)convertView.findViewById(R.id.requestListItemCheckbox);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		
		}
		
		holder.coinImage.setImageResource(R.drawable.currency_icon);
		holder.textView.setText(name[position]);
		holder.buyBtn.setImageResource(R.drawable.belravex_buy_currency);
		
		return convertView;
	}
	
	public class Holder{
		public ImageView buyBtn;
		public ImageView coinImage;
		public TextView textView;
		
	}

}
