/*
 * Shows a scrollable 7 by 7 grid of preset colors and applies the tapped one to the tile being
 * edited. onCreate loads the shared preferences and screen size before building the view, because
 * the layout reads both. A tap writes the color into the static preview and panel views of
 * TileSettingActivity and colors and tags the tile in PanelState.tileTemplate. It then saves the
 * tile either directly or through its folder's item list and closes the screen.
 */
package com.lw.wp8Xlauncher.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.model.TileItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ColorChangeActivity extends Activity implements OnClickListener {

	/**
	 * This field is static, so each onCreate overwrites it with the newest instance's preferences.
	 */
	public static SharedPreferences prefs;
	public static Context context;
	int margin;
	int screenWidth;
	int screenHeight;
	/**
	 * Holds every cell in grid order, and onClick matches the tapped view against this list by
	 * reference.
	 */
	List<RelativeLayout> colorCells;
	List<String> colors;
	Activity activity;

	/**
	 * Builds the whole view in code: a bordered outer box, a scroll view, a title bar and the
	 * color rows. It reads prefs, screenWidth, screenHeight and margin, so it must run after
	 * onCreate sets them.
	 */
	private View buildContentView(Context context) {
		colorCells = new LinkedList<RelativeLayout>();
		String color="";
		// The outer height is screenHeight minus half the width, so a 1080 by 1920 screen gives
		// 1920 - 540 = 1380 px.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				screenHeight - (screenWidth / 2));

		LinearLayout mainContainer = new LinearLayout(context);
		mainContainer.setLayoutParams(params);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setGravity(Gravity.CENTER);
		mainContainer.setPadding(5, 5, 5, 5);
		
		// The border follows the saved icon color and falls back to a default when none is saved.
		// Color.parseColor throws IllegalArgumentException if the saved string is not a valid
		// color.
		color=prefs.getString("ICON_BACKGROUND_COLOR",
				"#FF0000");
		
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setColor(Color.BLACK);
		gd.setStroke(8, Color.parseColor(color));
		mainContainer.setBackgroundDrawable(gd);

		ScrollView scrollView = new ScrollView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(params);
		mainContainer.addView(scrollView);

		LinearLayout linearLayout = new LinearLayout(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		linearLayout.setBackgroundColor(Color.BLACK);
		scrollView.addView(linearLayout);

		TextView title = new TextView(context);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(params);
		title.setText(context.getResources().getString(R.string.changeColor));
		title.setTextColor(Color.WHITE);
		// Text size scales with width, giving 1080 / 18 = 60 px.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 18);
		title.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		title.setGravity(Gravity.CENTER);
		title.setBackgroundColor(Color.parseColor(prefs.getString(
				"ICON_BACKGROUND_COLOR", "#FF0000")));
		// margin is screenWidth / 60, so a 1080 px screen gets 36 px of padding above and below.
		title.setPadding(0, margin * 2, 0, margin * 2);
		linearLayout.addView(title);

		// 7x7 grid of color cells
		colors = loadColors();
		// colorIndex walks the list in row order, so cell (row, column) takes entry row * 7 +
		// column. loadColors supplies exactly 49 entries, and a shorter list would throw
		// IndexOutOfBoundsException.
		int colorIndex = 0;
		for (int i = 0; i < 7; i++) {
			LinearLayout.LayoutParams param = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout row = new LinearLayout(context);
			row.setLayoutParams(param);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER);
			linearLayout.addView(row);
			for (int x = 0; x < 7; x++) {

				RelativeLayout container = new RelativeLayout(context);
				// Each cell is an eighth of the screen width, 135 px on a 1080 px screen, so seven
				// cells span 945 px and fit across.
				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
						screenWidth / 8, screenWidth / 8);
				container.setLayoutParams(containerParams);
				container.setPadding(5, 5, 5, 5);
				row.addView(container);

				RelativeLayout cell = new RelativeLayout(context);
				RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(screenWidth / 8,
						screenWidth / 8);
				cell.setLayoutParams(cellParams);
				GradientDrawable bgShape = new GradientDrawable();
				bgShape.setStroke(1, Color.WHITE);
				bgShape.setColor(Color.parseColor(colors.get(colorIndex)));
				cell.setBackgroundDrawable(bgShape);
				cell.setGravity(Gravity.CENTER);
				// The color string is stored on the view as a tag so onClick can read it back
				// without the list.
				cell.setTag(R.string.COLOR, colors.get(colorIndex));
				colorCells.add(cell);
				container.addView(cell);
				cell.setOnClickListener(this);
				colorIndex++;
			}
		}

		return mainContainer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static context and prefs are set first, along with the screen metrics, because
		// buildContentView reads them.
		context = this;
		activity=this;
		prefs = context.getSharedPreferences(
				"com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		margin = screenWidth / 60;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		setContentView(buildContentView(this));
		TileUtils.setTransparentSystemBars(activity);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns the palette as #AARRGGBB strings in grid order, so each color's position in this
	 * list decides where it appears on screen.
	 */
	private List<String> loadColors() {

		List<String> colorCode = new ArrayList<String>();

		colorCode.add("#ff99b433");
		colorCode.add("#ff00a300");
		colorCode.add("#ff1e7145");
		colorCode.add("#ffff0097");
		colorCode.add("#ff9f00a7");
		colorCode.add("#ff7e3878");
		colorCode.add("#ff603cba");
		colorCode.add("#FF000000");
		colorCode.add("#ff00aba9");
		colorCode.add("#FFFA8072");
		colorCode.add("#ff2d89ef");
		colorCode.add("#ff2b5797");
		colorCode.add("#ffffc40d");
		colorCode.add("#ffe3a21a");
		colorCode.add("#ffda532c");
		colorCode.add("#ffee1111");
		colorCode.add("#ffb91d47");
		colorCode.add("#FFFFFFFF");
		colorCode.add("#ffFF2A68");
		colorCode.add("#ffFF5E3A");
		colorCode.add("#ffFFCD02");
		colorCode.add("#ff0BD318");
		colorCode.add("#ff5AC8FB");
		colorCode.add("#ff1D62F0");
		colorCode.add("#ff5856D6");
		colorCode.add("#ffC643FC");
		colorCode.add("#ff898C90");
		colorCode.add("#ffFF3B30");
		colorCode.add("#ffFF3B30");
		colorCode.add("#ffFFCC00");
		colorCode.add("#ff4CD964");
		colorCode.add("#ff34AADC");
		colorCode.add("#ff007AFF");
		colorCode.add("#ff5856D6");
		colorCode.add("#ffFF2D55");
		colorCode.add("#ff8E8E93");
		colorCode.add("#ffC7C7CC");
		colorCode.add("#FF00897B");
		colorCode.add("#ffC86EDF");
		colorCode.add("#ffFF5B37");
		colorCode.add("#ff1D77EF");
		colorCode.add("#ffD6CEC3");
		colorCode.add("#ffFF4981");
		colorCode.add("#ffFFD3E0");
		colorCode.add("#ffFF1300");
		colorCode.add("#ffBDBEC2");
		colorCode.add("#ffFF3A2D");
		colorCode.add("#ffFF9500");
		colorCode.add("#ff52EDC7");

		return colorCode;

		
	}

	@Override
	public void onClick(View v) {
		// Finds the tapped cell by reference, and a tap on any view outside colorCells does
		// nothing.
		for (int i = 0; i < colorCells.size(); i++) {
			if (v == colorCells.get(i)) {
				String color;

				color = String.valueOf(v.getTag(R.string.COLOR));
				// The chosen color goes into the static fields of TileSettingActivity, and the
				// transparency seek bar and its label are reset to 100.
				TileSettingActivity.tileColor = color;
				TileSettingActivity.colorPreview.setBackgroundColor(Color.parseColor(color));
				TileSettingActivity.tileBackground.setBackgroundColor(Color.parseColor(color));
				TileSettingActivity.transparencySeekBar.setProgress(100);
				TileSettingActivity.transparencyValue.setText("100");

				// Each settings panel that exists gets a fresh 2 px border in the new color, and a
				// null panel is skipped.
				if (TileSettingActivity.folderPanel != null) {
					GradientDrawable gd = new GradientDrawable();
					gd.setShape(GradientDrawable.RECTANGLE);
					gd.setStroke(2, Color.parseColor(color));
					TileSettingActivity.folderPanel.setBackgroundDrawable(gd);
				}

				if (TileSettingActivity.bindAppPanel != null) {
					GradientDrawable gd = new GradientDrawable();
					gd.setShape(GradientDrawable.RECTANGLE);
					gd.setStroke(2, Color.parseColor(color));
					TileSettingActivity.bindAppPanel.setBackgroundDrawable(gd);
				}

				if (TileSettingActivity.colorPanel != null) {
					GradientDrawable gd = new GradientDrawable();
					gd.setShape(GradientDrawable.RECTANGLE);
					gd.setStroke(2, Color.parseColor(color));
					TileSettingActivity.colorPanel.setBackgroundDrawable(gd);
				}

				if (TileSettingActivity.transparencyPanel != null) {
					GradientDrawable gd = new GradientDrawable();
					gd.setShape(GradientDrawable.RECTANGLE);
					gd.setStroke(2, Color.parseColor(color));
					TileSettingActivity.transparencyPanel.setBackgroundDrawable(gd);
				}

				if (TileSettingActivity.positionPanel != null) {
					GradientDrawable gd = new GradientDrawable();
					gd.setShape(GradientDrawable.RECTANGLE);
					gd.setStroke(2, Color.parseColor(color));
					TileSettingActivity.positionPanel.setBackgroundDrawable(gd);
				}


				
				// The tile itself, which is the template's first child, is recolored and tagged so
				// its stored state matches what is on screen.
				PanelState.tileTemplate.getChildAt(0).setBackgroundColor(
						Color.parseColor(color));

				PanelState.tileTemplate.getChildAt(0).setTag(
						R.string.TILE_COLOR, color);
				
				// Folder entries are saved through their folder's item list. Other tiles, the
				// folder tile itself among them, are saved directly with a null folder id.
				if(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID)!=null && !"FOLDER".equals(PanelState.tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE)))
				{
					updateFolderColor(color);
				}
				else
				{
					TileUtils.saveTileOption(this,
							PanelState.tileTemplate, PageFragment.folderOpen,
							null);	
				}
				
				
				
				// Finishing and then breaking stops the scan once the matching cell has been
				// handled.
				finish();
				break;
			}
		}

	}

	/**
	 * Writes the color into the matching TileItem of the folder tile, then saves with the folder
	 * id. The TILE_NO tag must be an Integer; null or another type throws on the cast.
	 */
	@SuppressWarnings("unchecked")
	public void updateFolderColor(String color)
	{

		List<TileItem> folderItems;
		int tileNo = (int) PanelState.tileTemplate.getChildAt(0).getTag(
				R.string.TILE_NO);

		// The folder id tag is converted to a String so it can be compared with other tiles' tags.
		String folderId = String.valueOf(PanelState.tileTemplate.getChildAt(0)
				.getTag(R.string.TILE_FOLDER_ID));

		// An empty id skips both the search and the save.
		if (!"".equals(folderId)) {
			// Scans the page's tile layer for the folder tile whose type is FOLDER and whose
			// folder id matches. The first child of each wrapper is the tile itself.
			int child = PageFragment.tileLayer.getChildCount();
			for (int i = 0; i < child; i++) {
				if (PageFragment.tileLayer.getChildAt(i) instanceof RelativeLayout) {
					RelativeLayout tile = (RelativeLayout) ((RelativeLayout) PageFragment.tileLayer
							.getChildAt(i)).getChildAt(0);

					if ("FOLDER".equals(tile.getTag(R.string.TILE_TYPE))) {
						if (folderId.equals(tile
								.getTag(R.string.TILE_FOLDER_ID))) {

							// Only the first entry whose tile number equals the edited tile's
							// TILE_NO gets the color. If no entry matches, the list is stored back
							// unchanged.
							folderItems = (ArrayList<TileItem>) tile
									.getTag(R.string.TILE_FOLDER_LIST);
							for (int j = 0; j < folderItems.size(); j++) {
								if (tileNo == folderItems.get(j).getTileNo()) {
									folderItems.get(j).setTileColor(color);
									break;
								}
							}
							tile.setTag(R.string.TILE_FOLDER_LIST, folderItems);
							break;
						}
					}
				}
			}

			// The save uses the folder id whether or not a matching folder tile was found.
			TileUtils.saveTileOption(this,
					PanelState.tileTemplate, PageFragment.folderOpen, folderId);
		}
	}

}
