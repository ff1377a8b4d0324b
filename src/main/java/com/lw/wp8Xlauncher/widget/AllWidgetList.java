/*
 * Lists six widgets that can be placed, each row wired to a listener that calls addWidget with a
 * fixed title and number. onCreate asks TileDatabase.isWidgetAdded about each title and hides the
 * right-hand marker of those already added, so the titles checked here must match the ones the
 * listeners pass. addWidget stores the widget; on success it leaves the number in PanelState and
 * closes the picker.
 */
package com.lw.wp8Xlauncher.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.PanelState;
import com.lw.wp8Xlauncher.database.TileDatabase;

public class AllWidgetList extends Activity {

	LinearLayout widgetListLayout;
	Context context;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.all_widget_layout);

		context = AllWidgetList.this;
		widgetListLayout = (LinearLayout) findViewById(R.id.allWidgetLinLay);

		// setStatusBarColor exists only from Lollipop, so the runtime check keeps older devices
		// from calling it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.BLACK);
		}

		LinearLayout mainLinear = (LinearLayout) AllWidgetList.this
				.findViewById(R.id.mainBaseAllWidget);

		// The rows map to widget numbers through their listeners: Favourite Contact 1, Recently
		// Used App 2, Digital Clock 3, Analog Clock 4, Notes 5, Calender 6.
		TextView favouriteRow = (TextView) findViewById(R.id.widget1);
		favouriteRow.setOnClickListener(new WidgetFavouriteClickListener(this));

		TextView recentRow = (TextView) findViewById(R.id.widget2);
		recentRow.setOnClickListener(new WidgetRecentClickListener(this));

		TextView digitalRow = (TextView) findViewById(R.id.widget3);
		digitalRow.setOnClickListener(new WidgetDigitalClockClickListener(this));

		TextView analogRow = (TextView) findViewById(R.id.widget4);
		analogRow.setOnClickListener(new WidgetAnalogClockClickListener(this));

		TextView notesRow = (TextView) findViewById(R.id.widget5);
		notesRow.setOnClickListener(new WidgetNotesClickListener(this));

		TextView calendarRow = (TextView) findViewById(R.id.widget6);
		calendarRow.setOnClickListener(new WidgetCalendarClickListener(this));

		// Each marker is checked below against the same title its row adds, e.g. notesImg against
		// "Notes".
		ImageView favImg = (ImageView) findViewById(R.id.imgView1Right);
		ImageView recentImg = (ImageView) findViewById(R.id.imgView2Right);
		ImageView digitalImg = (ImageView) findViewById(R.id.imgView3Right);
		ImageView analogImg = (ImageView) findViewById(R.id.imgView4Right);
		ImageView notesImg = (ImageView) findViewById(R.id.imgView5Right);
		ImageView calenderImg = (ImageView) findViewById(R.id.imgView6Right);

		// hide the marker of every widget that is already added
		TileDatabase tileDb = new TileDatabase(AllWidgetList.this);
		// Each lookup opens and closes the same TileDatabase object around one isWidgetAdded call.
		tileDb.open();
		boolean contains = tileDb.isWidgetAdded("Favourite Contact");
		if (contains)
			favImg.setVisibility(View.GONE);
		else
			favImg.setVisibility(View.VISIBLE);
		tileDb.close();

		tileDb.open();
		contains = tileDb.isWidgetAdded("Recently Used App");
		if (contains)
			recentImg.setVisibility(View.GONE);
		else
			recentImg.setVisibility(View.VISIBLE);
		tileDb.close();

		tileDb.open();
		contains = tileDb.isWidgetAdded("Digital Clock");
		if (contains)
			digitalImg.setVisibility(View.GONE);
		else
			digitalImg.setVisibility(View.VISIBLE);
		tileDb.close();

		tileDb.open();
		contains = tileDb.isWidgetAdded("Analog Clock");
		if (contains)
			analogImg.setVisibility(View.GONE);
		else
			analogImg.setVisibility(View.VISIBLE);
		tileDb.close();

		tileDb.open();
		contains = tileDb.isWidgetAdded("Notes");
		if (contains)
			notesImg.setVisibility(View.GONE);
		else
			notesImg.setVisibility(View.VISIBLE);
		tileDb.close();

		tileDb.open();
		// "Calender" uses the same spelling that WidgetCalendarClickListener passes to addWidget.
		contains = tileDb.isWidgetAdded("Calender");
		if (contains)
			calenderImg.setVisibility(View.GONE);
		else
			calenderImg.setVisibility(View.VISIBLE);
		tileDb.close();

	}

	/**
	 * Stores the widget under its title, with the number turned into text, so 5 becomes "5". The
	 * outcome depends only on the boolean that TileDatabase.addWidget returns.
	 */
	final void addWidget(String title, int widgetNumber) {
		TileDatabase tileDb = new TileDatabase(AllWidgetList.this);
		tileDb.open();
		boolean added = tileDb.addWidget(title, widgetNumber + "");
		tileDb.close();
		// On success, the number goes to PanelState.addedWidgetNumber and the picker closes. On
		// failure, a dialog explains and the picker stays open.
		if (added) {
			PanelState.widgetAdded = true;
			PanelState.addedWidgetNumber = widgetNumber;
			finish();
		} else {
			// The OK listener does nothing beyond closing the dialog, so the user can pick another
			// row.
			new AlertDialog.Builder(AllWidgetList.this)
					.setTitle(
							getResources().getString(R.string.informationWidget))
					.setMessage(
							getResources().getString(R.string.canNotAddWidget))
					.setPositiveButton(
							getResources().getString(R.string.ok),
							new WidgetAddFailedDialogListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).show();
		}
	}

}
