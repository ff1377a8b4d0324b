/*
 * Reacts to taps on the expand, settings and delete controls around the tile held in the shared
 * tileTemplate, reading that tile's type, number, folder id, colour and name from tags on its
 * first child. An expand tap cycles the tile's size and re-lays out its content for the new shape.
 * It then saves the option, recomputes container height and compacts whichever layer is active:
 * the open folder's panel or the main tile layer. The settings tap starts TileSettingActivity with
 * the tile's width, and the delete tap fills the overlay with a confirmation layout.
 * removeTileFromFolder is a static helper that detaches the template tile from its folder's entry
 * list. All shared state lives in static fields of Launcher, PanelState and PageFragment, so these
 * must be set before any tap arrives.
 */
package com.lw.wp8Xlauncher.dragdrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.FolderController;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.dialog.DeleteConfirmDialog;
import com.lw.wp8Xlauncher.drawer.PageFragment;
import com.lw.wp8Xlauncher.folder.FolderLayoutHelper;
import com.lw.wp8Xlauncher.model.TileItem;
import com.lw.wp8Xlauncher.settings.TileSettingActivity;

import java.util.ArrayList;
import java.util.List;

import static com.lw.wp8Xlauncher.Launcher.appContext;
import static com.lw.wp8Xlauncher.Launcher.columnsToDisplay;
import static com.lw.wp8Xlauncher.Launcher.halfUnitSize;
import static com.lw.wp8Xlauncher.Launcher.mPrefs;
import static com.lw.wp8Xlauncher.Launcher.screenWidth;
import static com.lw.wp8Xlauncher.Launcher.tileGap;
import static com.lw.wp8Xlauncher.Launcher.gridMargin;
import static com.lw.wp8Xlauncher.PanelState.overlayView;
import static com.lw.wp8Xlauncher.PanelState.tileTemplate;
import static com.lw.wp8Xlauncher.PanelState.titleTextSize;
import static com.lw.wp8Xlauncher.drawer.PageFragment.folderShift;
import static com.lw.wp8Xlauncher.drawer.PageFragment.deleteButton;
import static com.lw.wp8Xlauncher.drawer.PageFragment.settingsButton;
import static com.lw.wp8Xlauncher.drawer.PageFragment.folderOpen;
import static com.lw.wp8Xlauncher.drawer.PageFragment.expandButton;
import static com.lw.wp8Xlauncher.drawer.PageFragment.tileLayer;
import static com.lw.wp8Xlauncher.drawer.PageFragment.folderTileLayer;

/**
 * Handles taps on the three controls shown around the tile being edited (expandButton, settingsButton,
 * deleteButton). It works on the shared static tileTemplate, whose first child holds the tile's tags.
 */
public class TileClickHandler implements View.OnClickListener {
	/**
	 * Looks up the folder whose id matches the template tile's folder id and removes the entry
	 * whose tile number matches. If that empties the folder, the whole folder tile is deleted from
	 * the grid; otherwise the remaining entries get new grid positions. A tile whose folder id tag
	 * is the empty string is not treated as a folder member, and nothing happens.
	 */
	public static void removeTileFromFolder(Context context) {
		// FIND THE TILE NUMBER OF THE TILE TEMPLATE
		int tileNo = (Integer) tileTemplate.getChildAt(0).getTag(R.string.TILE_NO);
		// String.valueOf turns the tag into a String; the match at the folder check succeeds only
		// when the folder's own id tag is a String with the same characters.
		String tileFolderID = String.valueOf(tileTemplate.getChildAt(0).getTag(R.string.TILE_FOLDER_ID));

		if (("").equals(tileFolderID) == false) { // If Tile was from a folder
			int tileLayerChildCount = tileLayer.getChildCount();
			ArrayList folderItems = null;

			// Each RelativeLayout child whose first child is tagged FOLDER is a folder tile on the
			// main layer; its entry list is kept in the TILE_FOLDER_LIST tag of that inner layout.
			for (int i = 0; i < tileLayerChildCount; i++) {
				View child = tileLayer.getChildAt(i);

				if (child instanceof RelativeLayout) {
					RelativeLayout openFolder = (RelativeLayout) ((RelativeLayout) child).getChildAt(0);
					if ("FOLDER".equals(openFolder.getTag(R.string.TILE_TYPE))) {
						Object openFolderID = openFolder.getTag(R.string.TILE_FOLDER_ID);

						if (tileFolderID.equals(openFolderID)) {
							folderItems = (ArrayList) openFolder.getTag(R.string.TILE_FOLDER_LIST);

							// REMOVE THE CURRENT ITEM FROM THE LIST
							for (int j = 0; j < folderItems.size(); j++) {
								// Only the first entry with this tile number is removed, because
								// of the break that follows.
								if (tileNo == ((TileItem) folderItems.get(j)).getTileNo()) {
									folderItems.remove(j);
									break;
								}
							}

							// CHECK IF FOLDER IS EMPTY AND REMOVE IT FROM THE
							// TILE LAYER
							if (folderItems.size() == 0) {
								// Last entry gone: the folder panel is collapsed and the folder
								// tile is recorded through saveTileAction, then dropped from
								// tileLayer. Height is recomputed both before and after
								// compaction, so it reflects first the removed view and then the
								// compacted grid, and the layout is saved last.
								FolderController.collapseFolderPanel(context);

								TileUtils.saveTileAction(context, tileLayer.getChildAt(i), false, null);

								tileLayer.removeView(tileLayer.getChildAt(i));
								TileUtils.updateContainerHeight(false, 0);
								TileUtils.compactTileGrid(tileLayer);
								TileUtils.updateContainerHeight(false, 0);
								TileUtils.saveTileLayout(context);
							} else {

								// pc indexes the next entry to place; entries are laid out in rows
								// of columnsToDisplay / 2 slots, each slot two cells wide and two
								// cells tall. With columnsToDisplay 8, entries 0 to 3 get cellX 0,
								// 2, 4, 6 at cellY 0, and entry 4 gets cellX 0, cellY 2. The outer
								// bound of folderItems.size() rows is never reached because the
								// labelled break exits once every entry is placed.
								int pc = 0;

								// UPDATE FOLDER ITEMS WITH NEW POSITIONS

								out: for (int k = 0; k < folderItems.size(); k++) { // For
																					// Each
																					// Folder
																					// Row
									for (int j = 0; j < columnsToDisplay / 2; j++) {
										// Setting the folder item grid
										// positions
										int gridX = j * 2;
										int gridY = k * 2;

										if (pc < folderItems.size()) {
											// Update tag with new position
											((TileItem) folderItems.get(pc)).setCellX(gridX);
											((TileItem) folderItems.get(pc)).setCellY(gridY);
											pc++;
										} else
											break out;
									}
								}

								openFolder.setTag(R.string.TILE_FOLDER_LIST, folderItems);

								// With entries still present, the container height is recomputed
								// with folderShift applied, since the folder panel stays open.
								TileUtils.updateContainerHeight(true, folderShift);

							}
							// Stops the scan after the matching folder; when the folder view was
							// just removed, later indices have shifted, so continuing would skip a
							// child.
							break;
						}
					}
				}
			}

			// Persists the updated entry list under the tile's folder id, including the empty list
			// when the folder was deleted.
			TileUtils.saveFolder(context, folderItems, tileFolderID);

		}

	}

	/**
	 * Used when a 4x2 tile shrinks to 2x2; only a FOLDER tile changes here. The entry list is read
	 * from the tag before removeAllViews, and the tag survives child removal, so the medium layout
	 * can be rebuilt from it at 2 * tileGap.
	 */
	private void relayoutFolderTile(Context context) {
		/* CHECK IF TILE TEMPLATE IS A FOLDER */
		if (tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE).toString().equals("FOLDER")) {
			// ADD PADDING TO FOLDER CONTAINER
			tileTemplate.setPadding(halfUnitSize, halfUnitSize, halfUnitSize, halfUnitSize);

			RelativeLayout reLayout = (RelativeLayout) tileTemplate.getChildAt(0);
			List<TileItem> folderItems = (List<TileItem>) reLayout.getTag(R.string.TILE_FOLDER_LIST);
			reLayout.removeAllViews();
			// RELAYOUT TILE
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			reLayout.setLayoutParams(relativeParams);

			FolderLayoutHelper.layoutMediumFolder(context, (RelativeLayout) tileTemplate.getChildAt(0), 2 * tileGap, folderItems);

		}
	}

	/**
	 * Used when a 2x2 tile shrinks to 1x1. A SIMPLE tile keeps only its icon, either stretched or
	 * centred in a square of calcPaddingOffset(tileGap, tileGap). A FOLDER tile is padded and
	 * rebuilt with the small folder layout at tileGap.
	 */
	private void relayoutSimpleTile(Context context) {
		/* CHECK IF TILE TEMPLATE IS A SIMPLE TILE */
		if (tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE).toString().equals("SIMPLE")) {
			// RELAYOUT TILE
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout tileContent = (RelativeLayout) tileTemplate.getChildAt(0);

			tileContent.setLayoutParams(relativeParams);

			// Child 0 is the icon and child 1 is the title that layoutTileContent appends in the
			// wide size; removing child 1 leaves the 1x1 tile with the icon alone.
			ImageView tileIcon = (ImageView) tileContent.getChildAt(0);

			String tileIconSize = (String) tileContent.getTag(R.string.TILE_ICON_SIZE);

			if ("STRETCH".equals(tileIconSize)) {
				RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				startParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

				tileIcon.setLayoutParams(startParams);
			} else { // If icon size is not stretch, plot it to center the
						// small icon
				int paddingOffset = TileUtils.calcPaddingOffset(tileGap, tileGap);

				RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(paddingOffset, paddingOffset);
				iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				tileIcon.setLayoutParams(iconLayoutParams);
			}

			// REMOVE TEXT VIEW
			tileContent.removeView(tileContent.getChildAt(1));

		}
		/* CHECK IF TILE IS A FOLDER */
		else if (tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE).toString().equals("FOLDER")) {
			// ADD PADDING TO FOLDER CONTAINER
			tileTemplate.setPadding(halfUnitSize, halfUnitSize, halfUnitSize, halfUnitSize);

			RelativeLayout reLayout = (RelativeLayout) tileTemplate.getChildAt(0);
			List<TileItem> folderItems = (List<TileItem>) reLayout.getTag(R.string.TILE_FOLDER_LIST);
			reLayout.removeAllViews();
			// RELAYOUT TILE
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			reLayout.setLayoutParams(relativeParams);

			FolderLayoutHelper.layoutSmallFolder(context, (RelativeLayout) tileTemplate.getChildAt(0), tileGap, folderItems);

		}
	}

	private void showDeleteConfirm(Context context) {
		// Colour used when there is no template or its first child has no TILE_COLOR tag;
		// otherwise the tag's string form is passed to the dialog.
		String tileColor = "#FFFFFF00";

		if (tileTemplate != null)
			tileColor = (tileTemplate.getChildAt(0).getTag(R.string.TILE_COLOR) == null) ? "#FFFFFF00" : String.valueOf(tileTemplate.getChildAt(0).getTag(R.string.TILE_COLOR));

		// The overlay's first child is the colour layer; clearing it first keeps a single dialog
		// layout in it across repeated delete taps.
		if (overlayView != null) {
			RelativeLayout colorLayer = (RelativeLayout) overlayView.getChildAt(0);
			colorLayer.removeAllViews();
			colorLayer.addView(DeleteConfirmDialog.createDeleteConfirmLayout(appContext, screenWidth, tileColor, mPrefs));
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Cycles the tile size by its current width and height: 1x1 goes to 4x2, 4x2 goes to 2x2, and
	 * 2x2 goes to 1x1. Any other size is left unchanged. The expandButton rotation differs for each
	 * resulting size.
	 */
	private void toggleTileSize(Context context) {
		int tileLayoutParamsWidth = tileTemplate.getLayoutParams().width;
		int tileLayoutParamsHeight = tileTemplate.getLayoutParams().height;

		// Only width is checked here, so any tile exactly tileGap wide counts as 1x1 and grows to
		// 4x2. The branch order matters because the later branches test both dimensions.
		if (tileGap == tileLayoutParamsWidth) {
			// SET TILE LAYOUT PARAMS AND ADJUST POSITION
			tileTemplate.setLayoutParams(new RelativeLayout.LayoutParams(4 * tileGap, 2 * tileGap));
			tileTemplate.updateViewLayout(tileTemplate.getChildAt(0), new RelativeLayout.LayoutParams(4 * tileGap, 2 * tileGap));

			// Buttons are repositioned after each size change so they follow the template's new
			// bounds.
			TileUtils.positionTileButtons(tileTemplate);
			expandButton.setRotation(180.0F);

			// Content is laid out before the height update, because layoutTileContent may move the
			// tile left and shift overlapping tiles, which changes the grid's extent.
			layoutTileContent(context);
			TileUtils.updateContainerHeight(false, 0);
			TileUtils.saveTileOption(context, tileTemplate, folderOpen, null);
		} else if (2 * tileGap == tileLayoutParamsWidth && 2 * tileGap == tileLayoutParamsHeight) {

			// SET TILE LAYOUT PARAMS AND ADJUST POSITION
			tileTemplate.setLayoutParams(new RelativeLayout.LayoutParams(tileGap, tileGap));
			tileTemplate.updateViewLayout(tileTemplate.getChildAt(0), new RelativeLayout.LayoutParams(tileGap, tileGap));

			TileUtils.positionTileButtons(tileTemplate);
			expandButton.setRotation(45.0F);

			relayoutSimpleTile(context);
			TileUtils.saveTileOption(context, tileTemplate, PageFragment.folderOpen, null);
		} else if (2 * tileGap == tileLayoutParamsHeight && 4 * tileGap == tileLayoutParamsWidth) {
			// SET TILE LAYOUT PARAMS AND ADJUST POSITION
			tileTemplate.setLayoutParams(new RelativeLayout.LayoutParams(2 * tileGap, 2 * tileGap));
			tileTemplate.updateViewLayout(tileTemplate.getChildAt(0), new RelativeLayout.LayoutParams(2 * tileGap, 2 * tileGap));
			// Child 0 is reset to MATCH_PARENT after updateViewLayout gave it a fixed 2x2 size, so
			// it fills the template even when the relayout below does nothing.
			tileTemplate.getChildAt(0).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			TileUtils.positionTileButtons(tileTemplate);

			relayoutFolderTile(context);
			expandButton.setRotation(235.0F);
			TileUtils.saveTileOption(context, tileTemplate, folderOpen, null);
		}
	}

	/**
	 * Builds the 4x2 content. A SIMPLE tile gets an icon sized by calcPaddingOffset(4 * tileGap, 2
	 * * tileGap), or stretched, plus a new single-line title appended as child 1. A FOLDER tile is
	 * rebuilt with the wide folder layout. Both branches then pull the tile back inside the right
	 * grid edge and resolve overlaps.
	 */
	private void layoutTileContent(Context context) {
		if (tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE).toString().equals("SIMPLE")) {
			RelativeLayout reLayout = (RelativeLayout) tileTemplate.getChildAt(0);

			// RELAYOUT TILE PANEL
			reLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			String tileIconSize = (String) reLayout.getTag(R.string.TILE_ICON_SIZE);
			ImageView tileIcon = (ImageView) reLayout.getChildAt(0);

			int tilePlatformWidth = 4 * tileGap;
			int tilePlatformHeight = 2 * tileGap;

			if ("STRETCH".equals(tileIconSize)) {
				RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				startParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

				tileIcon.setLayoutParams(startParams);
			} else {
				int paddingOffset = TileUtils.calcPaddingOffset(tilePlatformWidth, tilePlatformHeight);
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(paddingOffset, paddingOffset);
				imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				tileIcon.setLayoutParams(imageParams);
			}

			// ADD AND PROPERLY POSITION TILE TITTE
			TextView tileTitle = new TextView(appContext);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			tileTitle.setLayoutParams(layoutParams);
			tileTitle.setPadding(halfUnitSize, halfUnitSize, halfUnitSize, halfUnitSize);
			tileTitle.setTextColor(Color.WHITE);

			tileTitle.setEllipsize(TextUtils.TruncateAt.END);
			tileTitle.setSingleLine(true);

			reLayout.addView(tileTitle);

			// Alignment comes from the shared preferences, defaulting to left; a value matching
			// none of the three keys leaves the TextView's default gravity.
			String tileAlignment = mPrefs.getString("TEXT_ALIGNMENT", "TEXT_ALIGNMENT_LEFT");
			if (tileAlignment.equals("TEXT_ALIGNMENT_LEFT"))
				tileTitle.setGravity(Gravity.LEFT);
			else if (tileAlignment.equals("TEXT_ALIGNMENT_CENTER"))
				tileTitle.setGravity(Gravity.CENTER);
			else if (tileAlignment.equals("TEXT_ALIGNMENT_RIGHT"))
				tileTitle.setGravity(Gravity.RIGHT);
			// titleTextSize is applied in raw pixels, not scaled pixels, so it is used exactly as
			// stored in PanelState.
			tileTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

			tileTitle.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
			tileTitle.setText(reLayout.getTag(R.string.TILE_NAME).toString());

			// Moves the tile left by the amount it overruns screenWidth - gridMargin. For example,
			// with x=350, width 400, screenWidth 800 and gridMargin 100, the overrun is 50, so x
			// becomes 300.
			if (tileTemplate.getX() + tilePlatformWidth > screenWidth - gridMargin) {
				int overrun = (int) (tileTemplate.getX() + tilePlatformWidth) - (screenWidth - gridMargin);
				int currentX = (int) tileTemplate.getX();
				int shiftedX = currentX - overrun;
				tileTemplate.setX(shiftedX);
			}

			// Runs after the horizontal shift, so overlaps are resolved against the tile's final
			// position; while a folder is open, among the entries of its panel.
			TileUtils.shiftOverlappingTiles(folderOpen ? folderTileLayer : tileLayer);
			TileUtils.positionTileButtons(tileTemplate);

		} else if (tileTemplate.getChildAt(0).getTag(R.string.TILE_TYPE).toString().equals("FOLDER")) {
			// ADD PADDING TO FOLDER CONTAINER
			tileTemplate.setPadding(halfUnitSize, halfUnitSize, halfUnitSize, halfUnitSize);

			RelativeLayout reLayout = (RelativeLayout) tileTemplate.getChildAt(0);
			int tilePlatformWidth = 4 * tileGap;

			List<TileItem> folderItems = (List<TileItem>) reLayout.getTag(R.string.TILE_FOLDER_LIST);
			reLayout.removeAllViews();
			// RELAYOUT TILE
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			reLayout.setLayoutParams(relativeParams);

			// The folder area is the wide platform minus halfUnitSize in each dimension, matching
			// the padding set above. For example, tileGap 100 and halfUnitSize 10 give a 390 by
			// 190 area.
			FolderLayoutHelper.layoutWideFolder(context, (RelativeLayout) tileTemplate.getChildAt(0), tilePlatformWidth - halfUnitSize, tileGap * 2 - halfUnitSize, folderItems);

			// Same right-edge clamp as in the SIMPLE branch, using the 4 * tileGap width.
			if (tileTemplate.getX() + tilePlatformWidth > screenWidth - gridMargin) {
				int overrun = (int) (tileTemplate.getX() + tilePlatformWidth) - (screenWidth - gridMargin);
				int currentX = (int) tileTemplate.getX();
				int shiftedX = currentX - overrun;
				tileTemplate.setX(shiftedX);
			}
			TileUtils.shiftOverlappingTiles(folderOpen ? folderTileLayer : tileLayer);
			TileUtils.positionTileButtons(tileTemplate);
		}
	}

	/**
	 * Dispatches by identity against the shared static buttons from PageFragment, so only those
	 * exact view instances trigger an action; any other view is ignored.
	 */
	@Override
	public void onClick(View view) {
		if (view == expandButton) {
			toggleTileSize(appContext);
			// The open folder's panel is rebuilt from its entry list, so the resized entry goes
			// into the list too.
			if (PageFragment.folderOpen) {
				List<TileItem> entries = (List<TileItem>) PageFragment.openFolder.getTag(R.string.TILE_FOLDER_LIST);
				for (int i = 0; i < entries.size(); i++) {
					// Every entry with the template's tile number is replaced, with no break,
					// using a TileItem built from the resized template view.
					if (entries.get(i).getTileNo() == (Integer) tileTemplate.getChildAt(0).getTag(R.string.TILE_NO)) {
						entries.set(i, TileUtils.tileFromView(tileTemplate, null));
					}
				}
			}
			// Height is recomputed before compaction so the grid is measured with the tile's new
			// size.
			TileUtils.updateContainerHeight(false, 0);

			// While a folder is open, compaction runs on folderTileLayer instead of tileLayer.
			if (PageFragment.folderOpen)
				TileUtils.compactTileGrid(folderTileLayer);
			else
				TileUtils.compactTileGrid(tileLayer);

		} else if (view == settingsButton) {
			// The template's current pixel width goes to the settings screen as the tileWid extra;
			// it is one of tileGap, 2 * tileGap or 4 * tileGap for the sizes that toggleTileSize
			// produces.
			int tilePlatformWidth = tileTemplate.getLayoutParams().width;

			Intent tileSettingsIntent = new Intent(appContext, TileSettingActivity.class);
			tileSettingsIntent.putExtra("tileWid", tilePlatformWidth);
			appContext.startActivity(tileSettingsIntent);
		} else if (view == deleteButton) {
			showDeleteConfirm(appContext);
		}
	}

}
