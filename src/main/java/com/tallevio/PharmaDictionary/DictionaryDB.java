/*
 * Wraps the drug table for the app's screens. It provides prefix search by generic name,
 * full-record and single-field lookups by drugbank id, inserts of user-added rows, and a bookmark
 * flag kept in the status column. Every method asks the shared DatabaseInitializer for a
 * connection on each call and closes the cursor it opens; the bookmark and single-field methods
 * also close the database. Reads take columns by position from SELECT *, so they depend on the
 * table's column order, not on the name constants here. bookmark sets status to "b",
 * deleteBookmark sets it to "a", and getBookmarkedWords lists the rows whose status is "b".
 */
package com.tallevio.PharmaDictionary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class DictionaryDB {

    /**
     * Column names with spaces, such as this one and DRUG_TYPE, must be double-quoted inside SQL,
     * as addWord does.
     */
    public static final String DESCRIPTION = "Drug Description";
    public static final String GENERIC_NAME = "drug_generic_name";
    public static final String TABLE_NAME = "DRUGS";
    public static final String ID = "drugbank_id";
    public static final String USER_CREATED = "u";
    /**
     * Status value for a bookmarked row; deleteBookmark replaces it with "a".
     */
    public static final String BOOKMARKED = "b";
    public static final String STATUS = "status";
    public static final String DRUG_TYPE = "Drug Drug Type";
    DatabaseInitializer initializer;

    public DictionaryDB(DatabaseInitializer initializer) {

        this.initializer = initializer;
    }



    public void addWord(String name, String description) {
        SQLiteDatabase db = initializer.getWritableDatabase();
        String sql = "INSERT INTO " +
                TABLE_NAME
                + " (" + GENERIC_NAME + ", \"" + DESCRIPTION + "\", \"" + DRUG_TYPE + "\") VALUES "
                + "(?, ?, ?) ";

        // The DRUG_TYPE column receives the literal "u", marking rows added from the app.
        db.execSQL(sql, new Object[]{name, description, USER_CREATED});
    }

    /**
     * Returns up to 100 rows whose generic name starts with key, ordered by that name. An empty
     * key returns an empty list without querying, and an SQLite error returns null, so callers
     * must handle both.
     */
    public List<Bean> getWords(String key) {
        if (key.equals("")) {
            return new ArrayList<Bean>();
        }
        String sql = "SELECT * FROM "
                + TABLE_NAME +
                " WHERE "
                + GENERIC_NAME +
                " LIKE ? ORDER BY "
                + GENERIC_NAME
                + " LIMIT 100";
        SQLiteDatabase db = initializer.getReadableDatabase();
        Cursor cursor = null;
        List<Bean> wordList = null;
        try {
            // The pattern is key plus "%", so "asp" matches every name beginning with "asp".
            // SQLite LIKE ignores ASCII case here, and any % or _ inside key also acts as a
            // wildcard.
            cursor = db.rawQuery(sql, new String[]{key + "%"});
            wordList = new ArrayList<Bean>();
            while (cursor.moveToNext()) {
                // Columns are read by index: 1 for the id, 0 for the name, 10 and 68 for category
                // and status.
                String id = cursor.getString(1);
                String name = cursor.getString(0);
                String category = cursor.getString(10);
                String status = cursor.getString(68);
                wordList.add(new Bean(id,name, category, status));
            }

        } catch (SQLiteException se) {
            se.printStackTrace();
            wordList = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return wordList;
    }









    /**
     * Builds one Bean from the rows with the given drugbank id. With no match it returns an empty
     * Bean rather than null, and null means an SQLite error. If several rows share the id, each
     * pass overwrites the fields, so the last row wins.
     */
    public Bean getChart(String id) {

        SQLiteDatabase db = initializer.getWritableDatabase();

        Cursor cursor = null;

        String sql = "SELECT * FROM "
                + TABLE_NAME
                + " WHERE drugbank_id = ?";

        Bean word = null;
        try {
            cursor = db.rawQuery(sql, new String[]{id});
            word = new Bean();
            // Every field below comes from a fixed column index, so a change to the table's column
            // order silently moves values into the wrong setters.
            while(cursor.moveToNext()) {

                String name = cursor.getString(0);

                String use = cursor.getString(21);
                String effected = cursor.getString(4);
                String chemicalFormula = cursor.getString(12);
                String drugEffectedOrgan = cursor.getString(5);
                String drugBrand = cursor.getString(7);
                String drugCategory = cursor.getString(10);
                String drugDosage = cursor.getString(17);
                String drugType = cursor.getString(20);
                String drugMechanism = cursor.getString(39);
                String drugPharmacodynamic = cursor.getString(51);
                String drugProteinBinding = cursor.getString(52);
                String drugSynonyms = cursor.getString(60);
                String drugState = cursor.getString(59);

                word.setEffected_organ(drugEffectedOrgan);
                word.setDrug_brand(drugBrand);
                word.setDrug_category(drugCategory);
                word.setDrug_dosage(drugDosage);
                word.setDrug_Type(drugType);
                word.setDrug_Machanism(drugMechanism);
                word.setDrug_Pharacodynamic(drugPharmacodynamic);
                word.setDrug_Protien(drugProteinBinding);
                word.setDrug_Synam(drugSynonyms);
                word.setDrug_State(drugState);
                word.setDrugName(name);
                word.setUsed(use);
                word.setEffected(effected);
                word.setChamical(chemicalFormula);
            }
        } catch(SQLiteException se) {
            se.printStackTrace();
            word = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return word;
    }

    /**
     * Unlike getWords, this has no row limit and no ordering, and an SQLite exception is not
     * caught here but reaches the caller.
     */
    public List<Bean> getBookmarkedWords() {
        SQLiteDatabase db = initializer.getReadableDatabase();
        String sql = "SELECT * FROM "
                + TABLE_NAME
                + " WHERE "
                + STATUS
                + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{BOOKMARKED});
        List<Bean> wordList = new ArrayList<Bean>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(1);
            String name = cursor.getString(0);
            String category = cursor.getString(10);
            String status = cursor.getString(68);
            wordList.add(new Bean(id,name, category, status));
        }
        cursor.close();
        db.close();
        return wordList;
    }
    /**
     * Returns the text at column 41 of the first row with this id; Useses shows that text as the
     * drug's uses.
     */
    public String recent(String id) {
        SQLiteDatabase db = initializer.getWritableDatabase();
        String sql = "SELECT * FROM "
                + TABLE_NAME
                + " WHERE drugbank_id = ?";

        Cursor c = db.rawQuery(sql, new String[]{id});
        // Precondition: id must match a row. The first row is read without a check.
        c.moveToFirst();
        String value = c.getString(41);
        c.close();
        db.close();
        return value;

    }

    /**
     * Same lookup as recent but returns column 16, the text the Description screen shows. It too
     * requires a matching row, since moveToFirst's result is not checked.
     */
    public String description(String id) {

        SQLiteDatabase db = initializer.getWritableDatabase();
        String sql = "SELECT * FROM "
                + TABLE_NAME
                + " WHERE drugbank_id = ?";


        Cursor c = db.rawQuery(sql, new String[]{id});
        c.moveToFirst();
        String describ = c.getString(16);
        c.close();
        db.close();
        return describ;

    }

    /**
     * Sets status to "b" on every row with this id. An unknown id updates no rows and raises no
     * error.
     */
    public void bookmark(String id) {
        SQLiteDatabase db = initializer.getWritableDatabase();
        String sql = "UPDATE "
                + TABLE_NAME
                + " SET "
                + STATUS
                + " = '" + BOOKMARKED + "'"
                + " WHERE "
                + ID
                + " = ?";
        db.execSQL(sql, new Object[]{id});
        db.close();
    }

    /**
     * Resets status to "a", which drops the row from getBookmarkedWords. The id is bound as a
     * parameter, while the status value is written into the SQL text.
     */
    public void deleteBookmark(String id) {
        SQLiteDatabase db = initializer.getWritableDatabase();
        String sql = "UPDATE "
                + TABLE_NAME
                + " SET "
                + STATUS
                + " = 'a' "
                + " WHERE "
                + ID
                + " = ?";
        db.execSQL(sql, new Object[]{id});
        db.close();
    }

}
