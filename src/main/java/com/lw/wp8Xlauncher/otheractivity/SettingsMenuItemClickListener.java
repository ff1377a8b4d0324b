/*
 * Routes a tap on a settings grid position to its action. Some positions open activities in this
 * app, some load a panel into the first child of a static overlay and show it, and others hand
 * intents to outside apps. Positions are matched by number, so they must follow the order the
 * grid's items and icons use. Positions outside 0 to 12 do nothing.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.TileUtils;
import com.lw.wp8Xlauncher.dialog.BackgroundSettingLayout;
import com.lw.wp8Xlauncher.dialog.TextAlignmentView;
import com.lw.wp8Xlauncher.dialog.TransparencyPanel;
import com.lw.wp8Xlauncher.helpscreen.HelpActivity;
import com.lw.wp8Xlauncher.lockscreen.HiddenAppsActivity;
import com.lw.wp8Xlauncher.settings.IconColorChangeActivity;

class SettingsMenuItemClickListener implements AdapterView.OnItemClickListener {
	final NewSettingActivity activity;

	SettingsMenuItemClickListener(NewSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		switch (position) {

		case 1:
			// Without an overlay the tap has no effect; the background panel replaces whatever the
			// overlay's child held, and HideSettingsPanelClickListener hides the overlay again.
			if(NewSettingActivity.overlayView != null)
			{
				RelativeLayout viewGroup = (RelativeLayout)NewSettingActivity.overlayView.getChildAt(0);
				viewGroup.removeAllViews();
				viewGroup.addView(BackgroundSettingLayout.createBackgroundLayout(NewSettingActivity.context, activity.displayWidth, NewSettingActivity.prefs));

				NewSettingActivity.overlayView.setVisibility(View.VISIBLE);
			}

			break;
		case 2:
			// The transparency panel goes on the launcher's own overlay, not on this screen's. The
			// pager moves to its first page, the overlay is cleared to transparent, and this
			// activity finishes so the launcher shows. The activity finishes even when that
			// overlay is null.
			Launcher.pager.setCurrentItem(0);
			if(PanelState.overlayView != null){
				PanelState.overlayView.setBackgroundColor(Color.TRANSPARENT);

				RelativeLayout viewGroup = (RelativeLayout)PanelState.overlayView.getChildAt(0);
				viewGroup.removeAllViews();
				viewGroup.addView(TransparencyPanel.buildPanel(NewSettingActivity.instance, activity.displayWidth, activity.displayHeight));

				PanelState.overlayView.setVisibility(View.VISIBLE);
			}
			activity.finish();
			break;
		case 0:
			Intent intent = new Intent(NewSettingActivity.context, ThemeActivity.class);
			this.activity.startActivity(intent);
			break;

		case 3:
			activity.startActivity(new Intent(activity, IconColorChangeActivity.class));
			break;
			
		case 4:
			activity.startActivity(new Intent(activity, LanguageActivity.class));
			break;
			
		case 5:
			// The panel gets the current tile colour, and the width comes from the display metrics
			// rather than from activity.displayWidth.
			String selectedColor = NewSettingActivity.prefs.getString("ICON_BACKGROUND_COLOR", "#FF0000");
			int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

			if (NewSettingActivity.overlayView != null) {
				RelativeLayout viewGroup = (RelativeLayout)NewSettingActivity.overlayView.getChildAt(0);
				viewGroup.removeAllViews();
				viewGroup.addView(TextAlignmentView.buildAlignmentPanel(NewSettingActivity.context, screenWidth, selectedColor));
				NewSettingActivity.overlayView.setVisibility(View.VISIBLE);
			}
			break;
		
		case 6:
			activity.startActivity(new Intent(NewSettingActivity.context,HiddenAppsActivity.class));
			break;
			
		case 7:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this launcher");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Give a new style to your phone https://play.google.com/store/apps/details?id=com.lw.wp8Xlauncher");
			activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
			// Finishing right after the chooser starts returns the user to the launcher once
			// sharing is done.
			activity.finish();

			break;
		
		case 9:

			try {
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email; any
			// exception is only printed.
			Intent feedbackIntent =  new Intent(Intent.ACTION_SENDTO);
			feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, NewSettingActivity.context.getResources().getString(R.string.feedback) +": "+
			NewSettingActivity.context.getResources().getString(R.string.app_name));
			feedbackIntent.putExtra(Intent.EXTRA_TEXT, "Write your feedback here : \n");
			feedbackIntent.setData(Uri.parse("mailto: feedback@launcher.example"));
			NewSettingActivity.context.startActivity(Intent.createChooser(feedbackIntent, NewSettingActivity.context.getResources().getString(R.string.feedback)));


				} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		
		case 8:

			try {
			activity.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lw.wp8Xlauncher")));
			// This runs only if the market activity started without throwing; any exception is
			// swallowed, so without a market handler the tap does nothing.
			TileUtils.setRaterState(0, 3, NewSettingActivity.prefs);
			}
			catch (Exception e) {
				// ignored
				}

			break;
		
		case 10:
			
			activity.startActivity( new Intent(Intent.ACTION_VIEW,
					 Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
			break;

		case 11:
			try{
			// Any failure to open the store page is ignored.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lw.wp8Xlauncherpro")));
			
			}
			catch(Exception e)
			{
				// ignored
			}
			
			break;

		case 12:
			// This is the last case, so it needs no break.
			activity.startActivity(new Intent(activity, HelpActivity.class));
		}
	}
	}
