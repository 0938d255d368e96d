/*
 * Feeds the cover-flow view with one card per match map in arr. Each card binds team names,
 * series, start date and ground from fixed keys, and loads both team images through Volley's
 * shared ImageLoader. Cards are recycled via a ViewHolderItem kept as the view tag. Gradient
 * shaders and a thin black shadow are reapplied to the text paints on each bind. getItem and
 * getItemId both return the position.
 */
package com.belravex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belravex.R;
import com.belravex.appsconst.Consts;
import com.belravex.appsconst.BelravexApplication;
import com.belravex.fancy.FancyCoverFlowAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {

    public ArrayList<HashMap<String, String>> arr;
    Context context;
    public Activity activity;
    public ArrayList<HashMap<String, String>> data;
    View vi;
    ViewHolderItem viewHolder;
    Handler myHandler;
    ImageLoader mImageLoader;

    ImageView image;

    private LayoutInflater inflater;

    /**
     * Handler() binds to the Looper of the calling thread, so the adapter has to be built on a
     * thread that has one, such as the main thread.
     */
    public FancyCoverFlowSampleAdapter(Context context, ArrayList<HashMap<String, String>> array) {
        this.arr = array;
        this.context = context;
        mImageLoader = BelravexApplication.getInstance().getImageLoader();
        myHandler = new Handler();
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Integer getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        System.out.println("position=" + i);
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        View cellview = reuseableView;
        if (reuseableView == null) {
            // attachToRoot is false because the view is returned for its container to add; the
            // parent only supplies layout params.
            cellview = LayoutInflater.from(context).inflate(R.layout.create_club_inflate, viewGroup, false);
            viewHolder = new ViewHolderItem();
            viewHolder.team1image = cellview.findViewById(R.id.team_top);
            viewHolder.team2image = cellview.findViewById(R.id.team_bottom);
            viewHolder.team1_name = cellview.findViewById(R.id.txtTeamName);
            viewHolder.series = cellview.findViewById(R.id.txtDate1);
            viewHolder.date = cellview.findViewById(R.id.txtDate);
            viewHolder.team2_name = cellview.findViewById(R.id.txtVanue);
            viewHolder.ground = cellview.findViewById(R.id.txt_time);
            cellview.setTag(viewHolder);
        } else {
            // viewHolder is a field, so each call reassigns it to the holder of the card being
            // bound.
            viewHolder = (ViewHolderItem) cellview.getTag();
        }

        // Keys read below must match what the producer of arr stores; a missing key gives null,
        // which setText shows as empty text.
        HashMap<String, String> map_array = arr.get(i);

        final int[] color = {R.color.c1, R.color.c2};
        final float[] p = {0, 1};
        final Shader sh = new LinearGradient(0, 0, 0, 15, color, p,
                Shader.TileMode.CLAMP);
        Matrix senmatrix = new Matrix();
        senmatrix.setRotate(90);
        sh.setLocalMatrix(senmatrix);
        final int[] color1 = {R.color.ca1, R.color.ca2};
        final float[] p1 = {0, 1};
        final Shader sh1 = new LinearGradient(10, 10, 10, 15, color1, p1,
                Shader.TileMode.CLAMP);

        viewHolder.team1_name.setText(map_array.get("str_team1_name"));
        viewHolder.series.setText(map_array.get("str_srs"));
        viewHolder.date.setText(map_array.get("str_startdt"));
        viewHolder.team2_name.setText(map_array.get("str_team2_obj_name"));
        viewHolder.ground.setText(map_array.get("str_grnd"));
        viewHolder.series.setAllCaps(true);

        Shader textShader2 = new LinearGradient(0, 0, 0, 20,
                new int[]{Color.parseColor("#B19E24"), Color.parseColor("#F9EE95") },
                new float[]{ 1, 1 }, Shader.TileMode.CLAMP);
        // The gradient covers one text-size height from y=0, and CLAMP extends the end colours
        // beyond it.
        Shader textShader = new LinearGradient(0, 0, 0, viewHolder.team1_name.getTextSize(),
                new int[]{ Color.GRAY ,Color.WHITE,Color.GRAY,Color.WHITE},
                new float[]{ 0.2f,0.7f,0.699f,1f }, Shader.TileMode.CLAMP);
        Shader textShader3 = new LinearGradient(0, 0, 0, viewHolder.team1_name.getTextSize(),
                new int[]{ Color.parseColor("#B19E24"),Color.parseColor("#F9EE95"),Color.parseColor("#B19E24"),Color.parseColor("#F9EE95")},
                new float[]{ 0.2f,0.7f,0.699f,1f }, Shader.TileMode.CLAMP);

        // Shaders go on each TextView's own Paint and are set on every bind, so a recycled card
        // gets the same look as a new one.
        viewHolder.team1_name.getPaint().setShader(textShader);
        viewHolder.team2_name.getPaint().setShader(textShader);
        viewHolder.date.getPaint().setShader(textShader3);
        viewHolder.ground.getPaint().setShader(textShader3);
        viewHolder.team1_name.setShadowLayer(.01f, 1f, 1f, Color.BLACK);
        viewHolder.team2_name.setShadowLayer(.01f, 1f, 1f, Color.BLACK);

        String team1, team2;

        team1 = map_array.get("str__team1_id");
        team2 = map_array.get("str_team2_obj_id");

        try {
            // The URL comes from the team id plus "_fl". Each image has its own catch, so a
            // failure on team 1 does not stop team 2's image or the return.
            viewHolder.team1image.setImageUrl(Consts.imageUrl(team1 + "_fl"), mImageLoader);
        } catch (Exception w) {
            w.printStackTrace();
        }
        try {
            viewHolder.team2image.setImageUrl(Consts.imageUrl(team2 + "_fl"), mImageLoader);
        } catch (Exception w) {
        }

        return cellview;
    }

    class ViewHolderItem {

        NetworkImageView team1image, team2image;
        TextView team1_name, team2_name, date, series, ground;
        Button buttonImage;
        ImageView image;
    }
}
