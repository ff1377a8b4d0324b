/*
 * List adapter that shows app entries as rows, each with a label and a colored square icon, and
 * lets a Filter swap which list is shown. Row views are reused through a ViewHolder kept in the
 * view tag. A row click goes to a BindAppClickListener that holds this adapter and the row
 * position. updateFolderItem writes a chosen app into the folder list of the tile being edited and
 * then saves the tile options.
 */
package com.lw.wp8Xlauncher.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.model.TileItem;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter  implements Filterable
{
	Context context;
	/**
	 * Rows shown right now. The filter replaces this reference, while originalItems keeps the full
	 * list that the filter searches.
	 */
	ArrayList<AppEntry> items;
	ArrayList<AppEntry> originalItems;
	int tileWidth;
	String colorHex;
	Typeface typeface;
	
	public AppListAdapter(ArrayList<AppEntry> items, Context ctx, int tileWidth, String colorHex, Typeface tf) 
	{
			this.originalItems = items;
			this.items = items;
			this.context = ctx;
			this.tileWidth = tileWidth;
	        this.colorHex = colorHex;
		    this.typeface = tf;
	}
	
	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself, not the AppEntry at that position.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		ViewHolder holder;

		// Only a new row is inflated and has its child views looked up; a reused row gets its
		// holder back from the tag.
		if (view == null) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.listitem,null);

			holder = new ViewHolder();

			holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
			holder.title = (TextView) view.findViewById(R.id.authorlistitem_authorName);
			holder.icon = (ImageView) view.findViewById(R.id.authorlistitem_pic);
            holder.frame = (FrameLayout) view.findViewById(R.id.allappsframe);
	
			view.setTag(holder);
		} 
			 else
			 {
				 holder = (ViewHolder) view.getTag();
			 }
		
		     try
		     {
		 		holder.title.setSingleLine(true);
                holder.title.setEllipsize(TextUtils.TruncateAt.END);
		     	holder.title.setText(items.get(position).getLabel());
		     	holder.title.setTextColor(Color.WHITE);
		     	// All sizes come from tileWidth by integer division. For tileWidth 300, the text
		     	// is 13 px, the icon frame is 50 px square and the icon padding is 10 px on each
		     	// side.
		     	holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileWidth/22);
		     	holder.title.setTypeface(typeface);
		     	
		     	int iconSize = tileWidth/6;
		     	
		     	holder.frame.getLayoutParams().width = iconSize;
		     	holder.frame.getLayoutParams().height = iconSize;
		     	
		     	holder.icon.setPadding(iconSize/5, iconSize/5, iconSize/5, iconSize/5);
		     	
		     	TileUtils.setTileIcon(context, holder.icon, items.get(position).getActivityName()+"##"+items.get(position).getPackageName());
		     	holder.frame.setBackgroundColor(Color.parseColor(colorHex));
		     	
		     	// The position indexes the filtered list, so the listener gets the row as it is
		     	// shown now.
		     	holder.container.setOnClickListener(new BindAppClickListener(this, position));
		     }
		     
		     catch(Exception e)
		     {
		    
		     };
		     
		return view;
	}
	
	/**
	 * Finds the folder holding the edited tile and stores packageName and label on the entry with
	 * the same tile number. Then it saves the tile options.
	 */
	final void updateFolderItem(String packageName, String label) 
	{
	     // The tile number and folder id come from tags on the template's first child. The folder
	     // id is compared as text against each folder's tag.
	     int tileno = (Integer) PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_NO);
	     String folderid = String.valueOf(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID));
	     
	     if(!"".equals(folderid))
	     {
	     // Only RelativeLayout children of the tile layer are checked. Their first child must be
	     // tagged FOLDER and carry the same folder id.
	     for(int i=0; i<PageFragment.tileLayer.getChildCount(); i++)
	     {
	    	if(PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout)  
	    	{
	    	 RelativeLayout folderTemplate = (RelativeLayout)((RelativeLayout)PageFragment.tileLayer.getChildAt(i)).getChildAt(0);
	    	  
	    	if("FOLDER".equals(folderTemplate.getTag(R.string.TILE_TYPE)))
		    { 
	    		 if(folderid.equals(folderTemplate.getTag(R.string.TILE_FOLDER_ID)))
		    	 {
		    		  @SuppressWarnings("unchecked")
					  ArrayList<TileItem> itemList= (ArrayList<TileItem>)folderTemplate.getTag(R.string.TILE_FOLDER_LIST);  
		    		  
		    		  // Only the first entry with a matching tile number is changed. The list is
		    		  // edited in place and then stored back under the same tag.
		    		  for(int j=0; j<itemList.size(); j++)
		    		  {
		    			if(tileno==itemList.get(j).getTileNo())
		    			{
		    				itemList.get(j).setPackageName(packageName);
		    				itemList.get(j).setName(label);
		    				break;
		    			}
		    		  }
		    		
		    		  folderTemplate.setTag(R.string.TILE_FOLDER_LIST, itemList);
		    		  break;
		    	 }
		    }
	    	 
	    } 
	  }
	     
	 // Saving runs even when no folder or entry matched.
	 TileUtils.saveTileOption(context, PanelState.tileTemplate, PageFragment.folderOpen, folderid);
	}
} 
	
	/**
	 * Holds a row's child views so that reused rows skip findViewById.
	 */
	public class ViewHolder 
	{
		TextView title;
		ImageView icon;
		LinearLayout container;
		FrameLayout frame;
	}

	@Override
	public Filter getFilter() 
    {

                    // Each call builds a new filter bound to this adapter.
                    return new AppListFilter(this);
    }
}
