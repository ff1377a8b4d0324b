package com.lw.wp8Xlauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lw.wp8Xlauncher.Launcher;
import com.lw.wp8Xlauncher.model.AppTile;
import com.lw.wp8Xlauncher.model.FolderAppItem;
import com.lw.wp8Xlauncher.model.TileItem;
import com.lw.wp8Xlauncher.widget.SavedNote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher's SQLite store. Table tiles holds the home tiles (theme 0) and the 20 bundled
 * themes; a row with entry 1 is a folder entry, tied to its folder by folder_id. Beside it are
 * each theme's four settings, the hidden apps ("package##activity"), the added widgets, the notes
 * and the launched apps. Call open() before use and close() after.
 */
public class TileDatabase extends SQLiteOpenHelper {
	private static final String TILES = "tiles";
	/** The tile columns after theme and entry, in TileItem constructor order. */
	private static final String[] COLUMNS = {"tile_no", "type", "cell_x", "cell_y", "span_x", "span_y", "has_settings", "has_delete", "has_expand", "color", "name", "pkg", "icon_size", "folder_id"};
	private static final String[] SETTING_KEYS = {"ALL_TILE_TRANSPARENCY", "BACKGROUND_COLOR", "ICON_BACKGROUND_COLOR", "TEXT_ALIGNMENT"};
	/** Accent colour of themes 1 to 20. */
	private static final String[] ACCENTS = "1BA1E2 0050EF A4C400 60A917 008A00 00ABA9 6A00FF AA00FF F472D0 D80073 A20025 E51400 FA6800 F0A30A E3C800 825A2C 6D8764 647687 76608A 87794E".split(" ");
	/**
	 * Home layout on the 6-column grid: category (a capitalised name is the folder), cellX, cellY,
	 * spanX, spanY. The 11th tile is the one that flips.
	 */
	private static final String[] LAYOUT = ("phone 0 0 2 2,messaging 2 0 2 2,mail 4 0 2 2,gallery 0 2 4 2,camera 4 2 2 2,contacts 0 4 2 2,calendar 2 4 2 2,"
			+ "clock 4 4 1 1,calculator 5 4 1 1,music 4 5 1 1,settings 5 5 1 1,browser 0 6 4 2,Tools 4 6 2 2,file_manager 0 8 4 2,downloads 4 8 2 2").split(",");
	private static final String[] FOLDER_ENTRIES = {"calculator", "clock", "file_manager", "downloads"};

	private final Context context;
	private SQLiteDatabase db;

	public TileDatabase(Context context) {
		super(context, "tiles.db", null, 1);
		this.context = context;
	}

	public void open() {
		db = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE tiles (theme INTEGER, entry INTEGER, tile_no INTEGER, type TEXT, cell_x INTEGER, cell_y INTEGER, span_x INTEGER, span_y INTEGER,"
				+ " has_settings INTEGER, has_delete INTEGER, has_expand INTEGER, color TEXT, name TEXT, pkg TEXT, icon_size TEXT, folder_id TEXT)");
		database.execSQL("CREATE TABLE settings (theme INTEGER, key TEXT, value TEXT)");
		database.execSQL("CREATE TABLE hidden (app TEXT)");
		database.execSQL("CREATE TABLE widgets (title TEXT PRIMARY KEY, number TEXT)");
		database.execSQL("CREATE TABLE notes (seq INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, message TEXT, date TEXT)");
		database.execSQL("CREATE TABLE launched (pkg TEXT PRIMARY KEY, label TEXT, time INTEGER)");
		// themes 1-20 share one layout in their own colours; the home tiles are theme 2's
		for (int t = 0; t <= 20; t++) {
			int theme = t == 0 ? 2 : t;
			String alpha = theme % 3 == 0 ? "CC" : "FF";
			String color = "#" + alpha + ACCENTS[theme - 1];
			if (t > 0) {
				String[] values = {alpha, theme % 4 == 0 ? "#FFFFFFFF" : "#FF000000", "#FF" + ACCENTS[theme - 1], "TEXT_ALIGNMENT_" + (theme % 3 == 1 ? "LEFT" : theme % 3 == 2 ? "CENTER" : "RIGHT")};
				for (int k = 0; k < SETTING_KEYS.length; k++) {
					ContentValues v = new ContentValues();
					v.put("theme", t);
					v.put("key", SETTING_KEYS[k]);
					v.put("value", values[k]);
					database.insert("settings", null, v);
				}
			}
			for (int i = 0; i < LAYOUT.length; i++) {
				String[] fields = LAYOUT[i].split(" ");
				boolean folder = Character.isUpperCase(fields[0].charAt(0));
				database.insert(TILES, null, values(t, 0, new AppTile(i + 1, folder ? "FOLDER" : "SIMPLE", Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), Integer.parseInt(fields[3]), Integer.parseInt(fields[4]),
						1, 1, 1, color, label(fields[0]), folder ? "" : apps(fields[0]), "CENTER", folder ? "tools" : null), folder ? "tools" : null));
			}
			// folder entries are 2x2, three to a row
			for (int i = 0; i < FOLDER_ENTRIES.length; i++) {
				database.insert(TILES, null, values(t, 1, new AppTile(i + 1, "SIMPLE", (i % 3) * 2, (i / 3) * 2, 2, 2, 1, 1, 1, color, label(FOLDER_ENTRIES[i]), apps(FOLDER_ENTRIES[i]), "CENTER", "tools"), "tools"));
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	/** "file_manager" gives "File manager". */
	private static String label(String category) {
		return Character.toUpperCase(category.charAt(0)) + category.substring(1).replace('_', ' ');
	}

	/** The "activity##package" entries that Launcher.packageToCategory gives the category, "|"-joined. */
	private static String apps(String category) {
		List<String> apps = new ArrayList<>();
		for (Map.Entry<String, String> e : Launcher.packageToCategory.entrySet()) {
			if (e.getKey().contains("##") && category.equals(e.getValue())) {
				apps.add(e.getKey());
			}
		}
		return TextUtils.join("|", apps);
	}

	/** A row of table tiles; an empty folder id is stored as null, the mark of a tile outside any folder. */
	private static ContentValues values(int theme, int entry, TileItem t, String folderId) {
		ContentValues v = new ContentValues();
		v.put("theme", theme);
		v.put("entry", entry);
		v.put("tile_no", t.getTileNo());
		v.put("type", t.getTileType());
		v.put("cell_x", t.getCellX());
		v.put("cell_y", t.getCellY());
		v.put("span_x", t.getSpanX());
		v.put("span_y", t.getSpanY());
		v.put("has_settings", t.getHasSettings());
		v.put("has_delete", t.getHasDelete());
		v.put("has_expand", t.getHasExpand());
		v.put("color", t.getTileColor());
		v.put("name", t.getName());
		v.put("pkg", t.getPackageName());
		v.put("icon_size", t.getIconSize());
		v.put("folder_id", TextUtils.isEmpty(folderId) ? null : folderId);
		return v;
	}

	/**
	 * The tiles (entry 0) or folder entries (entry 1) of a theme in tile number order, entries
	 * limited to one folder unless folderId is null. A FOLDER tile comes with its entries.
	 */
	private ArrayList<TileItem> query(int theme, int entry, String folderId) {
		ArrayList<TileItem> items = new ArrayList<>();
		String where = "theme=? AND entry=?" + (folderId == null ? "" : " AND folder_id=?");
		String[] args = folderId == null ? new String[]{"" + theme, "" + entry} : new String[]{"" + theme, "" + entry, folderId};
		Cursor c = db.query(TILES, COLUMNS, where, args, null, null, "tile_no, rowid");
		while (c.moveToNext()) {
			String folder = c.getString(13);
			if (entry == 0 && "FOLDER".equals(c.getString(1))) {
				items.add(new FolderAppItem(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8),
						c.getString(9), c.getString(10), c.getString(11), c.getString(12), folder, folder == null ? new ArrayList<TileItem>() : query(theme, 1, folder)));
			} else {
				items.add(new AppTile(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8),
						c.getString(9), c.getString(10), c.getString(11), c.getString(12), folder));
			}
		}
		c.close();
		return items;
	}

	/** The home tiles, folders with their entries. */
	public ArrayList<TileItem> getTiles() {
		return query(0, 0, null);
	}

	/** Replaces the home tiles (and the entries of the folders among them) with the given ones. */
	public void insertTiles(List<TileItem> tiles) {
		db.delete(TILES, "theme=0 AND entry=0", null);
		for (TileItem tile : tiles) {
			addTile(tile);
		}
	}

	/** Adds a home tile; a folder's entries are written with it. */
	public void addTile(TileItem tile) {
		db.insert(TILES, null, values(0, 0, tile, tile.getFolderId()));
		if (tile instanceof FolderAppItem) {
			saveFolderList(true, ((FolderAppItem) tile).getFolderList(), tile.getFolderId());
		}
	}

	/** Updates the home tile with the tile's number; a folder's entries are written again. */
	public void updateTile(TileItem tile) {
		db.update(TILES, values(0, 0, tile, tile.getFolderId()), "theme=0 AND entry=0 AND tile_no=?", new String[]{"" + tile.getTileNo()});
		if (tile instanceof FolderAppItem) {
			saveFolderList(true, ((FolderAppItem) tile).getFolderList(), tile.getFolderId());
		}
	}

	/**
	 * Saves a tile edited while its folder is open: the entry with its number in the folder
	 * (folderId, else the tile's own) is updated, or added when missing. A tile outside any folder
	 * is updated as a home tile.
	 */
	public void saveTile(TileItem tile, String folderId) {
		String folder = folderId != null ? folderId : tile.getFolderId();
		if (TextUtils.isEmpty(folder) || tile instanceof FolderAppItem) {
			updateTile(tile);
		} else if (db.update(TILES, values(0, 1, tile, folder), "theme=0 AND entry=1 AND folder_id=? AND tile_no=?", new String[]{folder, "" + tile.getTileNo()}) == 0) {
			db.insert(TILES, null, values(0, 1, tile, folder));
		}
	}

	public void deleteTile(int tileNo) {
		db.delete(TILES, "theme=0 AND entry=0 AND tile_no=?", new String[]{"" + tileNo});
	}

	/** Drops the entries of the folder with the given id, as the folder tile is going away. */
	public void updateTileFolder(int tileNo, String folderId) {
		if (folderId != null) {
			db.delete(TILES, "theme=0 AND entry=1 AND folder_id=?", new String[]{folderId});
		}
	}

	/** Writes a folder's entries; replace drops its old entries first. A null list writes nothing. */
	public void saveFolderList(boolean replace, List<TileItem> entries, String folderId) {
		if (entries == null || TextUtils.isEmpty(folderId)) {
			return;
		}
		if (replace) {
			db.delete(TILES, "theme=0 AND entry=1 AND folder_id=?", new String[]{folderId});
		}
		for (TileItem entry : entries) {
			db.insert(TILES, null, values(0, 1, entry, folderId));
		}
	}

	/** The highest home tile number, 0 when there is none. */
	public int getLastId() {
		Cursor c = db.rawQuery("SELECT MAX(tile_no) FROM tiles WHERE theme=0 AND entry=0", null);
		int last = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return last;
	}

	/** The bare package names of every app on the home tiles and in their folders. */
	public ArrayList<String> getPackageNames() {
		ArrayList<String> names = new ArrayList<>();
		Cursor c = db.query(TILES, new String[]{"pkg"}, "theme=0 AND pkg<>''", null, null, null, null);
		while (c.moveToNext()) {
			for (String app : c.getString(0).split("\\|")) {
				names.add(app.replaceAll(".*##", ""));
			}
		}
		c.close();
		return names;
	}

	/** Hides the app menu's "activity##package" entry, stored as "package##activity" as the drawer compares it. */
	public void hideApp(String app) {
		ContentValues v = new ContentValues();
		v.put("app", app.replaceAll("^(.*)##(.*)$", "$2##$1"));
		db.insert("hidden", null, v);
	}

	/** Takes a "package##activity" entry off the hidden list. */
	public void unhideApp(String app) {
		db.delete("hidden", "app=?", new String[]{app});
	}

	/** The hidden entries, "package##activity". */
	public ArrayList<String> getHiddenApps() {
		ArrayList<String> apps = new ArrayList<>();
		Cursor c = db.query("hidden", new String[]{"app"}, null, null, null, null, null);
		while (c.moveToNext()) {
			apps.add(c.getString(0));
		}
		c.close();
		return apps;
	}

	/** The theme's four settings by key. */
	public Map<String, String> getThemeSettings(int theme) {
		Map<String, String> settings = new HashMap<>();
		Cursor c = db.query("settings", new String[]{"key", "value"}, "theme=?", new String[]{"" + theme}, null, null, null);
		while (c.moveToNext()) {
			settings.put(c.getString(0), c.getString(1));
		}
		c.close();
		return settings;
	}

	/** The theme's tiles, folders with their entries. */
	public List<TileItem> loadThemeTiles(int theme) {
		return query(theme, 0, null);
	}

	/** The theme's folder entries, of one folder or, with a null id, of all. */
	public List<TileItem> loadThemeEntries(int theme, String folderId) {
		return query(theme, 1, folderId);
	}

	/** Makes the given tiles the home tiles; folder entries are left to applyEntries. */
	public void applyTiles(List<TileItem> tiles) {
		db.delete(TILES, "theme=0 AND entry=0", null);
		for (TileItem tile : tiles) {
			db.insert(TILES, null, values(0, 0, tile, tile.getFolderId()));
		}
	}

	/** Makes the given entries the entries of the home folders. */
	public void applyEntries(List<TileItem> entries) {
		db.delete(TILES, "theme=0 AND entry=1", null);
		for (TileItem entry : entries) {
			db.insert(TILES, null, values(0, 1, entry, entry.getFolderId()));
		}
	}

	/** Stores the home tiles, folder entries and current settings as the theme with the given number; 0, the home itself, stays as it is. */
	public void exportTheme(int theme) {
		if (theme == 0) {
			return;
		}
		db.delete(TILES, "theme=?", new String[]{"" + theme});
		db.execSQL("INSERT INTO tiles SELECT ?, entry, " + TextUtils.join(", ", COLUMNS) + " FROM tiles WHERE theme=0", new Object[]{theme});
		db.delete("settings", "theme=?", new String[]{"" + theme});
		SharedPreferences prefs = context.getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		for (String key : SETTING_KEYS) {
			ContentValues v = new ContentValues();
			v.put("theme", theme);
			v.put("key", key);
			v.put("value", prefs.getString(key, null));
			db.insert("settings", null, v);
		}
	}

	/** Records a launch; an app launched again moves to the latest time. */
	public void saveLaunchedApp(String pkg, String label) {
		ContentValues v = new ContentValues();
		v.put("pkg", pkg);
		v.put("label", label);
		v.put("time", System.currentTimeMillis());
		db.insertWithOnConflict("launched", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The most recently launched apps as {package, label}, latest first, at most count. */
	public List<String[]> getRecentApps(int count) {
		List<String[]> apps = new ArrayList<>();
		Cursor c = db.query("launched", new String[]{"pkg", "label"}, null, null, null, null, "time DESC, rowid DESC", "" + count);
		while (c.moveToNext()) {
			apps.add(new String[]{c.getString(0), c.getString(1)});
		}
		c.close();
		return apps;
	}

	public boolean isWidgetAdded(String title) {
		Cursor c = db.query("widgets", new String[]{"title"}, "title=?", new String[]{title}, null, null, null);
		boolean added = c.getCount() > 0;
		c.close();
		return added;
	}

	/** Adds the widget, or returns false when it is already added. */
	public boolean addWidget(String title, String number) {
		if (isWidgetAdded(title)) {
			return false;
		}
		ContentValues v = new ContentValues();
		v.put("title", title);
		v.put("number", number);
		return db.insert("widgets", null, v) != -1;
	}

	/** Inserts a note when sequenceNo is -1, else updates the note with that number. */
	public void saveNote(int sequenceNo, String name, String message, String date) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("message", message);
		v.put("date", date);
		if (sequenceNo == -1) {
			db.insert("notes", null, v);
		} else {
			db.update("notes", v, "seq=?", new String[]{"" + sequenceNo});
		}
	}

	/** All notes in the order they were first saved. */
	public ArrayList<SavedNote> getAllNotes() {
		ArrayList<SavedNote> notes = new ArrayList<>();
		Cursor c = db.query("notes", new String[]{"seq", "name", "message", "date"}, null, null, null, null, "seq");
		while (c.moveToNext()) {
			SavedNote note = new SavedNote();
			note.setSequenceNo(c.getInt(0));
			note.setName(c.getString(1));
			note.setMessage(c.getString(2));
			note.setDate(c.getString(3));
			notes.add(note);
		}
		c.close();
		return notes;
	}

	public void deleteNote(String name) {
		db.delete("notes", "name=?", new String[]{name});
	}
}
