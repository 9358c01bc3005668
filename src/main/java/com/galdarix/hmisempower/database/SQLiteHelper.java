/*
 * Stores offer records in a local SQLite file with a single table and answers the lookups a
 * cascading picker needs: distinct product codes, then classifications for a product, model
 * numbers for both, vendors for all three, and finally the offers matching those values and a set
 * of vendors. Every public method first calls open, which stores the writable database in the
 * shared db field. deleteTableData and getOffersCount close that handle when done and the others
 * leave it open; the next open call obtains it again. Rows arrive either as a batch in one
 * transaction or one at a time as an insert-or-update keyed on Id.
 */
package com.galdarix.hmisempower.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdarix.hmisempower.winit.Activities.isd.srModels.Offer;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "HMIS.db";

    /**
     * onUpgrade runs nothing, so raising this number leaves the columns of an existing table as
     * they are.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Every query in this class targets this one table; _id is a local surrogate key while the
     * server's Id column is UNIQUE, so at most one row can exist per Id.
     */
    public static final String TABLE_NAME_OFFERS_MASTER = "HMIS_OFFERS";

    //Database Creation
    String CREATE_OFFERS_MASTER =
            "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME_OFFERS_MASTER
                    +"( _id INTEGER PRIMARY KEY AUTOINCREMENT, Id INTEGER UNIQUE, VendorId INTEGER, ModelId INTEGER, VendorName TEXT DEFAULT \'\', ProductCode TEXT DEFAULT \'\', Classification TEXT DEFAULT \'\', ModelNo TEXT DEFAULT \'\', Offer TEXT DEFAULT \'\', CustomerPF TEXT DEFAULT \'\', DBDWithoutGST TEXT DEFAULT \'\', MinAmount TEXT DEFAULT \'\', MaxAmount TEXT DEFAULT \'\', IsActive TEXT DEFAULT \'\')";

    private final Context appContext;
    /**
     * Shared handle that open sets and every method then reuses.
     */
    SQLiteDatabase db;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Runs only when the database file is first created; IF NOT EXISTS makes a repeated
            // run harmless.
            db.execSQL(CREATE_OFFERS_MASTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void open() {
        try {
            // Returns the already open database, or opens the file and creates it with onCreate on
            // first use.
            db = SQLiteHelper.this.getWritableDatabase();
        } catch (SQLException sqlException) {
            Exception exception = new Exception("Error with DB Open");
        }
    }

    /**
     * The table name is concatenated because SQL placeholders cannot bind identifiers, so callers
     * must pass an existing table name.
     */
    public void deleteTableData(String tableName){
        open();
        try {
            db.beginTransaction();
            String query = "DELETE FROM " + tableName;
            db.execSQL(query);
        } catch (Exception e) {
            String query = "DELETE FROM " + tableName;
            db.execSQL(query);
        } finally {
            // The delete is committed in finally and the handle is closed, so any later call
            // relies on its own open to reconnect.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    public void insertOffer(List<Offer> offerList) {
        open();
        // A single transaction wraps the whole batch, so all rows commit together at
        // endTransaction; an empty list commits nothing.
        db.beginTransaction();
        for (Offer offer : offerList) {
            ContentValues cValues = new ContentValues();
            cValues.put("Id", offer.getId());
            cValues.put("VendorId", offer.getVendorId());
            cValues.put("ModelId", offer.getModelId());
            cValues.put("VendorName", offer.getVendorName());
            cValues.put("ProductCode", offer.getProductCode());
            cValues.put("Classification", offer.getClassification());
            cValues.put("ModelNo", offer.getModelNo());
            cValues.put("Offer", offer.getOffer());
            cValues.put("CustomerPF", offer.getCustomerPF());
            cValues.put("DBDWithoutGST", offer.getDBDWithoutGST());
            cValues.put("MinAmount", offer.getMinAmount());
            cValues.put("MaxAmount", offer.getMaxAmount());
            cValues.put("IsActive", offer.getIsActive());
            // Because Id is UNIQUE, insert returns -1 without throwing for an Id already stored,
            // so a duplicate keeps the existing row and the loop continues.
            db.insert(TABLE_NAME_OFFERS_MASTER, null, cValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Insert-or-update by Id: looks the Id up first, then writes every column either as a new row
     * or over the existing one.
     */
    public void insertOffer(int Id, int VendorId, int ModelId, String VendorName, String ProductCode,String Classification,
                            String ModelNo, String Offer, String CustomerPF, String DBDWithoutGST, String MinAmount,
                            String MaxAmount, String IsActive) {
        open();
        // The quoted Id still matches the INTEGER column because SQLite applies the column's
        // integer affinity to the literal, so '42' equals 42.
        String selectQuery = "SELECT * FROM " + TABLE_NAME_OFFERS_MASTER
                + " where Id=\'"+ Id+"\'";
        Cursor cr = db.rawQuery(selectQuery, null);
        ContentValues cValues = new ContentValues();
        cValues.put("Id", Id);
        cValues.put("VendorId", VendorId);
        cValues.put("ModelId", ModelId);
        cValues.put("VendorName", VendorName);
        cValues.put("ProductCode", ProductCode);
        cValues.put("Classification", Classification);
        cValues.put("ModelNo", ModelNo);
        cValues.put("Offer", Offer);
        cValues.put("CustomerPF", CustomerPF);
        cValues.put("DBDWithoutGST", DBDWithoutGST);
        cValues.put("MinAmount", MinAmount);
        cValues.put("MaxAmount", MaxAmount);
        cValues.put("IsActive", IsActive);
        // Insert a new row, or update the existing one with the same Id
        if (cr.getCount() == 0) {
            db.insert(TABLE_NAME_OFFERS_MASTER, null, cValues);
        } else {
            // Id + "" binds the number as text, for example 42 becomes "42", and the column
            // affinity converts it back for the match.
            db.update(TABLE_NAME_OFFERS_MASTER, cValues, "Id=?", new String[]{Id + ""});
        }
        cr.close();
    }

    public int getOffersCount() {
        int count = 0;
        open();
        // COUNT(*) always yields exactly one row, so count becomes that value, 0 for an empty
        // table.
        String countQuery = "SELECT COUNT (*) FROM " + TABLE_NAME_OFFERS_MASTER;
        Cursor cr = db.rawQuery(countQuery, null);
        if (cr != null && cr.getCount() > 0) {
            cr.moveToFirst();
            count = cr.getInt(0);
        }
        cr.close();
        db.close();
        return count;
    }

    /**
     * No ORDER BY is given, so rows come back in whatever order SQLite returns them.
     */
    public ArrayList<Offer> getAllOffers(){
        open();
        ArrayList<Offer> offers = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_NAME_OFFERS_MASTER;

        Cursor cr = db.rawQuery(query, null);
        if (cr != null) {
            while (cr.moveToNext()){
                int Id = cr.getInt(cr.getColumnIndexOrThrow("Id"));
                int VendorId = cr.getInt(cr.getColumnIndexOrThrow("VendorId"));
                int ModelId = cr.getInt(cr.getColumnIndexOrThrow("ModelId"));
                String VendorName = cr.getString(cr.getColumnIndexOrThrow("VendorName"));
                String ProductCode = cr.getString(cr.getColumnIndexOrThrow("ProductCode"));
                String Classification = cr.getString(cr.getColumnIndexOrThrow("Classification"));
                String ModelNo = cr.getString(cr.getColumnIndexOrThrow("ModelNo"));
                String Offer = cr.getString(cr.getColumnIndexOrThrow("Offer"));
                String CustomerPF = cr.getString(cr.getColumnIndexOrThrow("CustomerPF"));
                String DBDWithoutGST = cr.getString(cr.getColumnIndexOrThrow("DBDWithoutGST"));
                // Amounts are stored as TEXT and getDouble converts them, so "1500" gives 1500.0
                // and the empty-string default gives 0.0.
                double MinAmount = cr.getDouble(cr.getColumnIndexOrThrow("MinAmount"));
                double MaxAmount = cr.getDouble(cr.getColumnIndexOrThrow("MaxAmount"));
                String IsActive = cr.getString(cr.getColumnIndexOrThrow("IsActive"));

                // The Offer constructor takes VendorName before ModelId, unlike the column order,
                // so arguments must follow its order.
                offers.add(new Offer(Id, VendorId, VendorName, ProductCode,
                        Classification, ModelId, ModelNo, Offer,
                        CustomerPF, DBDWithoutGST, MinAmount, MaxAmount, IsActive));
            }
        }

        cr.close();
        return offers;
    }

    /**
     * Matches ProductCode, Classification and ModelNo exactly and VendorName against any of the
     * given names.
     */
    public ArrayList<Offer> getAllOffers(String ProductCode, String Classification, String ModelNo, List<String> VendorNames){
        open();
        ArrayList<Offer> offers = new ArrayList<>();

        List<String> selectionArgs = new ArrayList<>();
        // String.valueOf turns a null filter into the text "null", which then matches only a
        // stored "null" string.
        selectionArgs.add(String.valueOf(ProductCode));
        selectionArgs.add(String.valueOf(Classification));
        selectionArgs.add(String.valueOf(ModelNo));

        // One bound placeholder per vendor name
        String selectQueryVendorNames = "";
        // Example: vendors [A, B, C] give "?,?,?" and selectionArgs becomes the three fixed
        // filters followed by A, B and C, six values in placeholder order. An empty list gives "IN
        // ()", which SQLite treats as matching no rows.
        for (int i = 0; i < VendorNames.size(); i++) {
            if (i < VendorNames.size() - 1) {
                selectQueryVendorNames += "?,";
            } else {
                selectQueryVendorNames += "?";
            }
            selectionArgs.add(String.valueOf(VendorNames.get(i)));
        }

        String query = "SELECT * FROM " + TABLE_NAME_OFFERS_MASTER
                +" where ProductCode=?"
                +" and Classification=?"
                +" and ModelNo=?"
                +" and VendorName IN (" + selectQueryVendorNames + ")";

        // Arguments bind by position, so their order must stay the three fixed filters first, then
        // the vendors.
        Cursor cr = db.rawQuery(query, selectionArgs.toArray(new String[0]));
        if (cr != null) {
            while (cr.moveToNext()){
                int Id = cr.getInt(cr.getColumnIndexOrThrow("Id"));
                int VendorId = cr.getInt(cr.getColumnIndexOrThrow("VendorId"));
                int ModelId = cr.getInt(cr.getColumnIndexOrThrow("ModelId"));
                String VendorName = cr.getString(cr.getColumnIndexOrThrow("VendorName"));
                String ProductCodeStr = cr.getString(cr.getColumnIndexOrThrow("ProductCode"));
                String ClassificationStr = cr.getString(cr.getColumnIndexOrThrow("Classification"));
                String ModelNoStr = cr.getString(cr.getColumnIndexOrThrow("ModelNo"));
                String Offer = cr.getString(cr.getColumnIndexOrThrow("Offer"));
                String CustomerPF = cr.getString(cr.getColumnIndexOrThrow("CustomerPF"));
                String DBDWithoutGST = cr.getString(cr.getColumnIndexOrThrow("DBDWithoutGST"));
                double MinAmount = cr.getDouble(cr.getColumnIndexOrThrow("MinAmount"));
                double MaxAmount = cr.getDouble(cr.getColumnIndexOrThrow("MaxAmount"));
                String IsActive = cr.getString(cr.getColumnIndexOrThrow("IsActive"));

                offers.add(new Offer(Id, VendorId, VendorName, ProductCodeStr,
                        ClassificationStr, ModelId, ModelNoStr, Offer,
                        CustomerPF, DBDWithoutGST, MinAmount, MaxAmount, IsActive));
            }
        }

        cr.close();

        return offers;
    }

    /**
     * Distinct product codes; null values are skipped, but the empty-string column default is kept
     * as an entry.
     */
    public ArrayList<String> getAllUniqueProduct() {
        open();
        ArrayList<String> ProductCodeList = new ArrayList<>();
        String query = "SELECT DISTINCT ProductCode FROM " + TABLE_NAME_OFFERS_MASTER;

        Cursor cr = db.rawQuery(query, null);
        if (cr != null) {
            while (cr.moveToNext()) {
                String ProductCode = cr.getString(cr.getColumnIndexOrThrow("ProductCode"));
                if (ProductCode != null) {
                    ProductCodeList.add(ProductCode);
                }
            }
        }

        cr.close();

        return ProductCodeList;
    }

    /**
     * Distinct classifications for one product, the second step of the cascade; nulls are skipped.
     */
    public ArrayList<String> getAllUniqueClassification(String ProductCode) {
        open();
        ArrayList<String> ClassificationList = new ArrayList<>();
        String query = "SELECT DISTINCT Classification FROM " + TABLE_NAME_OFFERS_MASTER
                +" where ProductCode=?";

        Cursor cr = db.rawQuery(query, new String[]{String.valueOf(ProductCode)});
        if (cr != null) {
            while (cr.moveToNext()) {
                String Classification = cr.getString(cr.getColumnIndexOrThrow("Classification"));
                if (Classification != null) {
                    ClassificationList.add(Classification);
                }
            }
        }

        cr.close();
        return ClassificationList;
    }

    /**
     * Distinct model numbers for a product and classification pair; nulls are skipped.
     */
    public ArrayList<String> getAllUniqueModelNo(String ProductCode, String Classification) {
        open();
        ArrayList<String> ModelNoList = new ArrayList<>();
        String query = "SELECT DISTINCT ModelNo FROM " + TABLE_NAME_OFFERS_MASTER
                +" where ProductCode=?"
                +" and Classification=?";
        Cursor cr = db.rawQuery(query, new String[]{String.valueOf(ProductCode), String.valueOf(Classification)});
        if (cr != null) {
            while (cr.moveToNext()) {
                String ModelNo = cr.getString(cr.getColumnIndexOrThrow("ModelNo"));
                if (ModelNo != null) {
                    ModelNoList.add(ModelNo);
                }
            }
        }

        cr.close();
        return ModelNoList;
    }

    /**
     * Distinct vendors for all three earlier choices; the result can be passed as VendorNames to
     * the filtered getAllOffers.
     */
    public ArrayList<String> getAllUniqueVendors(String ProductCode, String Classification, String ModelNo) {
        open();
        ArrayList<String> VendorNameList = new ArrayList<>();
        String query = "SELECT DISTINCT VendorName FROM " + TABLE_NAME_OFFERS_MASTER
                +" where ProductCode=?"
                +" and Classification=?"
                +" and ModelNo=?";
        Cursor cr = db.rawQuery(query, new String[]{String.valueOf(ProductCode), String.valueOf(Classification),
                String.valueOf(ModelNo)});
        if (cr != null) {
            while (cr.moveToNext()) {
                String VendorName = cr.getString(cr.getColumnIndexOrThrow("VendorName"));
                if (VendorName != null) {
                    VendorNameList.add(VendorName);
                }
            }
        }

        cr.close();
        return VendorNameList;
    }

    /**
     * Does nothing when the version rises, so existing data and schema are kept unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
