/*
 * Supplies the theme picker grid: each name in items becomes a cell showing a preview drawable
 * chosen by position, with the name below in text scaled to the screen width. Cells are inflated
 * only when none is recycled, and their child views are cached in a ThemeViewHolder kept as the
 * view's tag. Each bind attaches a new ThemeItemClickListener to the cell's main layout, carrying
 * the position that the listener turns into the value sent to the preview screen.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;

import java.util.ArrayList;

public class ThemeGridAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    /**
     * Holds the holder of the most recent getView call; it is overwritten on every call and keeps
     * no state between cells.
     */
    ThemeViewHolder holder;
    public ThemeGridAdapter(Context context, ArrayList<String> item) {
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
     * Caches the three child views of one inflated cell, so recycled cells skip the findViewById
     * lookups.
     */
    static class ThemeViewHolder {
        LinearLayout mainLayout;
        ImageView imageView;
       TextView nameView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // On the recycled path this new holder is replaced by the one stored in the view's tag.
        holder = new ThemeViewHolder();
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root layout parameters from the XML are not applied.
            view = inflater.inflate(R.layout.theme_grid_items, null);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.mainLayTheme);
            holder.imageView = (ImageView) view.findViewById(R.id.imageTheme);
            holder.nameView = (TextView) view.findViewById(R.id.themeNameTv);

            view.setTag(holder);
        } else {
            holder = (ThemeViewHolder) view.getTag();
        }

        // Positions 0 through 19 map to the drawables theme1 through theme20; position 20 and
        // above fall back to theme1, so the image is always set, even on recycled cells.
        switch (i) {
            case 0:
                holder.imageView.setImageResource(R.drawable.theme1);
                break;

            case 1:
                holder.imageView.setImageResource(R.drawable.theme2);
                break;

            case 2:
                holder.imageView.setImageResource(R.drawable.theme3);
                break;

            case 3:
                holder.imageView.setImageResource(R.drawable.theme4);

                break;

            case 4:
                holder.imageView.setImageResource(R.drawable.theme5);
                break;

            case 5:
                holder.imageView.setImageResource(R.drawable.theme6);
                break;

            case 6:
                holder.imageView.setImageResource(R.drawable.theme7);
                break;

            case 7:
                holder.imageView.setImageResource(R.drawable.theme8);
                break;

            case 8:
                holder.imageView.setImageResource(R.drawable.theme9);
                break;

            case 9:
                holder.imageView.setImageResource(R.drawable.theme10);

                break;

            case 10:
                holder.imageView.setImageResource(R.drawable.theme11);
                break;

            case 11:
                holder.imageView.setImageResource(R.drawable.theme12);
                break;

            case 12:
                holder.imageView.setImageResource(R.drawable.theme13);
                break;

            case 13:
                holder.imageView.setImageResource(R.drawable.theme14);
                break;

            case 14:
                holder.imageView.setImageResource(R.drawable.theme15);
                break;

            case 15:
                holder.imageView.setImageResource(R.drawable.theme16);
                break;

            case 16:
                holder.imageView.setImageResource(R.drawable.theme17);
                break;

            case 17:
                holder.imageView.setImageResource(R.drawable.theme18);
                break;

            case 18:
                holder.imageView.setImageResource(R.drawable.theme19);
                break;

            case 19:
                holder.imageView.setImageResource(R.drawable.theme20);
                break;

            default:
                holder.imageView.setImageResource(R.drawable.theme1);
                break;
        }

        // The text is sized in pixels at a thirtieth of the screen width; a width of 1080 gives 36
        // px.
        holder.nameView.setText(items.get(i));
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                Launcher.screenWidth / 30 );
       holder.nameView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        // A new listener replaces the one left on a recycled cell, so a tap always uses the cell's
        // current position.
        holder.mainLayout.setOnClickListener(new ThemeItemClickListener(this, i));
        return view;
    }

}
