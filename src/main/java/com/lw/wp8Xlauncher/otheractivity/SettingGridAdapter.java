/*
 * Builds the tiles of the settings grid, one cell per string in items, sized from the screen width
 * and showing an icon chosen by position above the item text. getView inflates a cell only when no
 * recycled view is offered, caches its child views in a SettingViewHolder stored as the view's
 * tag, and then resizes and restyles every part on each call. The tile colour is read from
 * preferences on every bind, so a new colour appears once the grid redraws. Icons are tied to
 * positions 0 through 12, so the order of the items list must match them.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;

import java.util.ArrayList;

public class SettingGridAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    /**
     * Holds the holder of the most recent getView call; it is overwritten on every call and keeps
     * no state between cells.
     */
    SettingViewHolder holder;

    public SettingGridAdapter(Context context, ArrayList<String> item) {
        this.context = context;
        items = item;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the findViewById results for one inflated cell, so recycled cells skip the lookups.
     */
    static class SettingViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout mainLayout, subBackLayout, imageBackLayout, textBackLayout;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // On the recycled path this new holder is thrown away and replaced by the one stored in
        // the view's tag.
        holder = new SettingViewHolder();
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root layout parameters from the XML are not applied;
            // the cell's size is set explicitly below.
            view = inflater.inflate(R.layout.setting_grid_item, null);

            holder.mainLayout = (LinearLayout) view.findViewById(R.id.mainLayGrid);
             holder.subBackLayout=(LinearLayout)view.findViewById(R.id.subBackLAy);
             holder.imageBackLayout=(LinearLayout)view.findViewById(R.id.imgBackLay);
            holder.textBackLayout = (LinearLayout) view.findViewById(R.id.textViewBackLay);
            holder.imageView = (ImageView) view.findViewById(R.id.imgView);
            holder.textView = (TextView) view.findViewById(R.id.textView);

            view.setTag(holder);
        } else {
            holder = (SettingViewHolder) view.getTag();
        }

        // Setting Main Layout .................................//

    	int        w = ( (Launcher.screenWidth / 3) -Launcher.halfUnitSize);
        int        h = ( (Launcher.screenWidth / 5) - Launcher.halfUnitSize);
		// w and h are a third and a fifth of the screen width, each minus halfUnitSize, and the
		// cell adds halfUnitSize back. For example, with a width of 1080 and a halfUnitSize of 10,
		// the cell is 360 by 216 and the centred tile inside it is 350 by 206.
		AbsListView.LayoutParams mainparams = new AbsListView.LayoutParams(w+Launcher.halfUnitSize, h + Launcher.halfUnitSize );
      	holder.mainLayout.setLayoutParams(mainparams);
      	
        holder.mainLayout.setGravity(Gravity.CENTER);
        
        // Setting Sub Layout.........................................//
        
    	LinearLayout.LayoutParams subLay_layparam=new LinearLayout.LayoutParams(w,h);
    	holder.subBackLayout.setLayoutParams(subLay_layparam);
    	
        SharedPreferences prefs = Launcher.mPrefs;
        // When Launcher.mPrefs is null, the tile keeps the background from the layout or from the
        // cell's previous bind.
        if(prefs != null){
        	// Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        	// colour.
        	final String selectedColor = prefs.getString("ICON_BACKGROUND_COLOR", "#FF0000");
        	holder.subBackLayout.setBackgroundColor(Color.parseColor(selectedColor));
        }
        
        // Setting Image Back Layout...........................................................//
        
        int imageBackHeight=(h/3)+Launcher.unitSize;
        
        // The icon strip is h/3 plus unitSize tall, enough for the icon and its top margin; with h
        // 206 and unitSize 20 that is 68 + 20 = 88.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(w, imageBackHeight);
        holder.imageBackLayout.setLayoutParams(layoutParam);
        
        holder.imageBackLayout.setGravity(Gravity.TOP);
        
        // Setting image Layout......................................................//
        
        int imageWidth=h/3;
        int imageHeight=h/3;
        
        // The icon is a square with sides of h/3, offset by unitSize from the top and left of the
        // strip.
        LinearLayout.LayoutParams imageParam=new LinearLayout.LayoutParams(imageWidth, imageHeight);
        imageParam.setMargins(Launcher.unitSize, Launcher.unitSize, 0, 0);
        holder.imageView.setLayoutParams(imageParam);
        
        // A position above 12 matches no case, so a recycled cell would keep the icon it last
        // showed.
        switch (i) {
		case 0:
			holder.imageView.setImageResource(R.drawable.themes);
			break;
			
		case 1:
			holder.imageView.setImageResource(R.drawable.bg_color);
			break;

		case 2:
			holder.imageView.setImageResource(R.drawable.transparency_icon);
			break;

		case 3:
			holder.imageView.setImageResource(R.drawable.icon_color);
			break;

		case 4:
			holder.imageView.setImageResource(R.drawable.langauge);
			break;
			
		case 5:
			holder.imageView.setImageResource(R.drawable.text_align);
			break;
		case 6:
			holder.imageView.setImageResource(R.drawable.hideapp);
			break;

		case 7:
			holder.imageView.setImageResource(R.drawable.share);
			break;

		case 8:
			holder.imageView.setImageResource(R.drawable.rateus);
			break;

		case 9:
			holder.imageView.setImageResource(R.drawable.feedback);
			break;

		case 10:
			holder.imageView.setImageResource(R.drawable.moreapps);
			break;
			
		case 11:
			holder.imageView.setImageResource(R.drawable.no_advertisement);
			break;
			
		case 12:
			holder.imageView.setImageResource(R.drawable.help);
			break;
		}
        
        //Setting text Back Layout .................................//
        
        LinearLayout.LayoutParams textLayparam = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT,1);
       // The same params instance is given to textView below, so any change to it affects both
       // views.
       holder.textBackLayout.setLayoutParams(textLayparam);
        
        // Setting text Layout..........................................//
        
        holder.textView.setLayoutParams(textLayparam);
        holder.textView.setGravity(Gravity.BOTTOM);
        holder.textView.setText(items.get(i));
        
        holder.textView.setEllipsize(TextUtils.TruncateAt.END);
        // Long labels are capped at two lines and cut with an ellipsis at the end.
        holder.textView.setMaxLines(2);
        holder.textView.setPadding(5, 0, 5, 5); 
        // For a width of 1080 this is 1080 / 30 = 36 px.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
    			Launcher.screenWidth / 30 );
    	holder.textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        return view;
    }

}
