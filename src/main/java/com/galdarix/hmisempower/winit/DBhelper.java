package com.galdarix.hmisempower.winit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The locations recorded on the device until the web service has them. Status is 0 until a row
 * is posted and 1 after; Distance stays empty until it is worked out. The column order is the one
 * that LatLagDO's constructor takes.
 */
public class DBhelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "UserLocation.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "UserLocation";
    private static final String COLUMNS = "Id, UID, RouteCode, UserCode, Latitude, Longitude, CurrentTime, Attribute1, "
            + "Attribute2, Attribute3, Attribute4, Attribute5, Status, Distance, Reason";
    /** Rows sent to the web service in one request. */
    private static final int POST_BATCH = 100;

    public DBhelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, RouteCode TEXT, "
                + "UserCode TEXT, Latitude REAL, Longitude REAL, CurrentTime TEXT, Attribute1 TEXT, Attribute2 TEXT, "
                + "Attribute3 TEXT, Attribute4 TEXT, Attribute5 TEXT, Status INTEGER DEFAULT 0, Distance REAL, Reason TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Now, in the form the rows' CurrentTime takes: yyyy-MM-dd HH:mm:ss.SSS. */
    public String getDate_time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Calendar.getInstance().getTime());
    }

    public long insertData(LatLagDO latLagDO) {
        ContentValues values = new ContentValues();
        values.put("UID", latLagDO.UID);
        values.put("RouteCode", latLagDO.RouteCode);
        values.put("UserCode", latLagDO.UserCode);
        values.put("Latitude", latLagDO.Latitude);
        values.put("Longitude", latLagDO.Longitude);
        values.put("CurrentTime", latLagDO.CurrentTime);
        values.put("Attribute1", latLagDO.Attribute1);
        values.put("Attribute2", latLagDO.Attribute2);
        values.put("Attribute3", latLagDO.Attribute3);
        values.put("Attribute4", latLagDO.Attribute4);
        values.put("Attribute5", latLagDO.Attribute5);
        values.put("Status", 0);
        values.put("Reason", latLagDO.Reason);
        return getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /** A diagnostic row: the log text goes to the web service as the row's Reason. */
    public long insertDataForLog(double latitude, double longitude, String dateTime, String imeiNumber, String log) {
        return insertData(new LatLagDO(0, imeiNumber, "", "", latitude, longitude, dateTime, "", "", "", "0", "", 0, 0, log));
    }

    /** The oldest rows not yet posted, at most one batch. */
    public Cursor PostDatalist() {
        return getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE_NAME
                + " WHERE Status = 0 ORDER BY Id LIMIT " + POST_BATCH, null);
    }

    public ArrayList<LatLagDO> PostDataArraylist() {
        return toList(PostDatalist());
    }

    /** Rows whose distance has not been worked out yet, oldest first. */
    public ArrayList<LatLagDO> GetDataArraylistWithOutDistance() {
        return toList(getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE_NAME
                + " WHERE Distance IS NULL ORDER BY Id", null));
    }

    public void UpdateData(ArrayList<LatLagDO> list) {
        SQLiteDatabase db = getWritableDatabase();
        for (LatLagDO latLagDO : list) {
            ContentValues values = new ContentValues();
            values.put("Distance", latLagDO.Distance);
            db.update(TABLE_NAME, values, "Id = ?", new String[]{String.valueOf(latLagDO.Id)});
        }
    }

    /** Marks the given rows as posted. */
    public void PostedDatatoserver_21(ArrayList<LatLagDO> list) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Status", 1);
        for (LatLagDO latLagDO : list) {
            db.update(TABLE_NAME, values, "Id = ?", new String[]{String.valueOf(latLagDO.Id)});
        }
    }

    /** Marks every row recorded up to the given time as posted. */
    public void PostedDatatoserver_2(String lastSentDateTime) {
        ContentValues values = new ContentValues();
        values.put("Status", 1);
        getWritableDatabase().update(TABLE_NAME, values, "Status = 0 AND CurrentTime <= ?", new String[]{lastSentDateTime});
    }

    /** How many rows recorded up to the given time are still to be posted. */
    public int TrackSqliteData_1(String dateTime) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME
                + " WHERE Status = 0 AND CurrentTime <= ?", new String[]{dateTime});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private ArrayList<LatLagDO> toList(Cursor cursor) {
        ArrayList<LatLagDO> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(new LatLagDO(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getDouble(4), cursor.getDouble(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                        cursor.getInt(12), cursor.getDouble(13), cursor.getString(14)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
