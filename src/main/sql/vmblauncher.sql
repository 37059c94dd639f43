-- The launcher's bundled database (assets/vmblauncher.db); the build turns it into the asset
-- with sqlite3. LauncherDatabaseHelper reads some columns by position: keep their order.
CREATE TABLE recent_app (id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, time INTEGER, status TEXT);

CREATE TABLE control_center (id INTEGER PRIMARY KEY, name TEXT, position INTEGER, status INTEGER);
INSERT INTO control_center VALUES
  (1, 'airplane', 0, 1), (2, 'mobile_data', 1, 1), (3, 'wifi', 2, 1), (4, 'bluetooth', 3, 1),
  (5, 'music', 4, 1), (6, 'rotation', 5, 1), (7, 'do_not_disturb', 6, 1), (8, 'brightness', 7, 1),
  (9, 'volume', 8, 1), (10, 'flashlight', 9, 1), (11, 'timer', 10, 1), (12, 'calculator', 11, 1),
  (13, 'camera', 0, 0), (14, 'alarm', 1, 0), (15, 'stopwatch', 2, 0), (16, 'notes', 3, 0),
  (17, 'hotspot', 12, 1), (18, 'location', 4, 0), (19, 'battery_saver', 5, 0), (20, 'screen_record', 6, 0);

CREATE TABLE location (id TEXT PRIMARY KEY, name TEXT, latitude TEXT, longitude TEXT, address TEXT);

CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT, position INTEGER, categoryId INTEGER);
INSERT INTO category VALUES
  (1, 'Suggestions', 0, 101), (2, 'Recently Added', 1, 100), (3, 'Social', 2, 4),
  (4, 'Utilities', 3, 8), (5, 'Creativity', 4, 3), (6, 'Productivity', 5, 7),
  (7, 'Entertainment', 6, 2), (8, 'Travel', 7, 6), (9, 'Information & Reading', 8, 5),
  (10, 'Music', 9, 1), (11, 'Games', 10, 0), (12, 'Other', 11, 9);

CREATE TABLE wallpapers (id INTEGER PRIMARY KEY AUTOINCREMENT, status INTEGER, type INTEGER);
INSERT INTO wallpapers VALUES (1, 1, 0), (2, 0, 1);
