package com.tallevio.PharmaDictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Opens the app's drug database. Its first opening creates the DRUGS table and rows from the
 * script shipped in assets/drugs.sql, whose statements end with a semicolon at a line's end.
 */
public class DatabaseInitializer extends SQLiteOpenHelper {

    private final Context context;

    public DatabaseInitializer(Context context) {
        super(context, "DRUGS", null, 1);
        this.context = context;
    }

    /** Makes sure the database exists, creating it on the first call. */
    public void initializeDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String script;
        try (InputStream in = context.getAssets().open("drugs.sql")) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLiteException("drugs.sql can't be read", e);
        }
        for (String statement : script.split(";\\s*\\n")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
