/*
 * Filter for AppListAdapter that keeps the entries whose label starts with the typed text,
 * ignoring case. Under the Android Filter contract, performFiltering builds the result off the UI
 * thread. publishResults then swaps the adapter's shown list and refreshes it.
 */
package com.lw.wp8Xlauncher.settings;

import android.widget.Filter;

import java.util.ArrayList;

class AppListFilter extends Filter
{
	final AppListAdapter adapter;

	 AppListFilter(AppListAdapter adapter) 
	{
			super();
			
			this.adapter = adapter;
	}
	 	
                    @Override
protected Filter.FilterResults performFiltering(CharSequence constraint) 
{
                    final FilterResults results = new FilterResults();
                    final ArrayList<AppEntry> matchingApps = new ArrayList<AppEntry>();
    
                    // The full list is rebuilt from the shown list only when no original list is
                    // held.
                    if (adapter.originalItems == null)
                       adapter.originalItems = new ArrayList<AppEntry>(adapter.items);
            
                    // Null or empty text restores the full list, so clearing the search shows
                    // every app again.
                    if (constraint == null || constraint.length() == 0)
                    {
                        results.count = adapter.originalItems.size();
                        results.values = adapter.originalItems;
                    }
                    else
                    {
                        String filterString = constraint.toString().toLowerCase();
                        
                        for(int i=0; i<adapter.originalItems.size(); i++)
                        {
                        	// Prefix match on the lowercased label: "ma" keeps "Maps" but not
                        	// "Gmail".
                        	if(adapter.originalItems.get(i).getLabel().toLowerCase().startsWith(filterString.toString()))
                        	matchingApps.add(adapter.originalItems.get(i));
                        }
                        
                        results.count = matchingApps.size();
                        results.values = matchingApps;
                    }
                    
                    return results;
}

                    @SuppressWarnings("unchecked")
                    @Override
protected void publishResults(CharSequence constraint, FilterResults results) 
{
                    adapter.items = (ArrayList<AppEntry>) results.values;
                    adapter.notifyDataSetChanged();
}
              }
