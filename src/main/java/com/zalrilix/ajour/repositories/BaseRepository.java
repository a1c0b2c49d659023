/*
 * Adds writes on top of the read-only repository. Subclasses supply the table, the columns and
 * getObjectContent, and every insert, replace and update passes through getContentValues. Inserts
 * and replaces write the row id the database returns back into the entity's _id, and the list
 * versions run inside a single transaction.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.dto.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRepository<T extends BaseEntity> extends ReadOnlyRepository<T> implements
        IBaseRepository<T> {

    protected abstract ContentValues getObjectContent(T t);


    @Override
    public List<Long> replace(List<T> t) {
        List<Long> ids = new ArrayList<>(t.size());
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (T item : t){
                ContentValues contentValues = getContentValues(item);

                Long id = db.replace(GetTableName(), "", contentValues);
                // SQLiteDatabase.replace returns -1 on failure; that -1 becomes the _id, which
                // getContentValues drops on the next write.
                item.set_id(id.intValue());
                ids.add(id);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return ids;
    }

    @Override
    public Long replace(T t) {
        SQLiteDatabase db = getDb();
        ContentValues contentValues = getContentValues(t);

        Long id = db.replace(GetTableName(), "", contentValues);
        t.set_id(id.intValue());
        return id;
    }

    @Override
    public void delete(T t) {
        // Deletes by _id only; the _id is unboxed, so it must be non-null.
        getDb().delete(GetTableName(), "_id = ?", new String[]{
                Integer.toString(t.get_id())});
    }

    @Override
    public Long insert(T t) {
        Long id = getDb().insert(GetTableName(), "", getContentValues(t));
        t.set_id(id.intValue());
        return id;
    }

    @Override
    public List<Long> insert(List<T> t) {
        List<Long> ids = new ArrayList<>(t.size());
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (T item : t){
                ContentValues contentValues = getContentValues(item);

                Long id = db.insert(GetTableName(), "", contentValues);
                item.set_id(id.intValue());
                ids.add(id);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return ids;
    }

    @Override
    public void updateObject(T t) {
        updateObject(getContentValues(t), t);
    }

    @Override
    public void updateObject(ContentValues contentValues, T t) {
        // Updates the row with the entity's _id; a null _id throws when it is turned into a
        // string.
        getDb().update(GetTableName(), contentValues, "_id = ?",
                new String[] { t.get_id().toString() });
    }

    @Override
    public void updateWhere(ContentValues contentValues, String where, String [] whereArgs) {
        getDb().update(GetTableName(), contentValues, where, whereArgs);
    }

    public ContentValues getContentValues(T t) {
        ContentValues contentValues = getObjectContent(t);
        Integer idVal = t.get_id();
        // A null or negative _id is removed, so the row is written without one. For example, an
        // entity with _id -1 is inserted and then receives the new row id.
        if (idVal == null || idVal < 0) {
            contentValues.remove("_id");
        }
        return contentValues;
    }

    @Override
    public T getBy_id(Integer id) {
        SQLiteDatabase db = getDb();
        // Returns null when no row has that _id; the cursor is closed whether or not a row was
        // found.
        Cursor cursor = db.query(GetTableName(), getColumnNames(), "_id = ?",
                new String[]{ id.toString() }, null, null, null);
        T res = null;
        if (cursor.moveToFirst()) {
            res = FetchObject(cursor, getColumnNames());
        }
        cursor.close();
        return res;
    }

    @Override
    public void deleteWhere(String whereString, String[] whereArgs) {
        getDb().delete(GetTableName(), whereString, whereArgs);
    }

    public void deleteAll() {
        getDb().delete(GetTableName(), null, null);
    }

    @Override
    public void forEachWhere(String whereString, String[] whereArgs, boolean distinct, String[] columns, IEntityHandler<T> handler) throws Exception {
        // A null column list means all columns from getColumnNames.
        if (columns == null) {
            columns = getColumnNames();
        }
        Cursor cursor = executeQuery(whereString, whereArgs, null, null, null, null, distinct, columns);
        try {
            if (cursor.moveToFirst()) {
                do {
                    handler.each(FetchObject(cursor, columns));
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed even when the handler throws, and the exception is passed on.
            cursor.close();
        }
    }
}
