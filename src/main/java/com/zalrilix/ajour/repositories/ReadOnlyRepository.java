package com.zalrilix.ajour.repositories;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.exceptions.AjourDatabaseException;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.UUIDHelper;
import com.zalrilix.ajour.util.registrationfilter.Clause;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base for repositories that read one SQLite table into DTOs. Every read builds its projection
 * first and then hands the same column list to FetchObject, which maps each row.
 */
public abstract class ReadOnlyRepository<T> implements IReadOnlyRepository<T> {
    public SQLiteDatabase getDb() {
        return AjourApplication.getInstance().getDB();
    }

    /**
     * Receives exactly the columns used to build the cursor. An implementation should read only
     * those columns and look each one up by name, not by position.
     */
    protected abstract T FetchObject(Cursor cursor, String... columns);

    /**
     * Method to get the table name, method is supposed to return the name of the table that the
     * repository is accessing.
     *
     * @return Table name of repository
     */
    protected abstract String GetTableName();

    /**
     * Method to get the column names of the current DTO. When implementing a new Repository,
     * this method needs to be overrided and return all columns of the DTO, combined with the
     * default columns '_id', 'Id' and 'CustomerPropertyId.
     *
     * @return String of column names of the DTO
     */
    protected abstract String[] getColumnNames();

    @Override
    public List<T> getDistinct(String... columns) {
        return query(null, null, null, null, true, columns);
    }

    @Override
    public List<T> getWhereDistinct(String selection, String[] selectionArgs, String... columns) {
        return query(selection, selectionArgs, null, null, true, columns);
    }


    @Override
    public List<T> getWhereOrdered(String where, String[] whereArgs, String order, String... columns) {
        return query(where, whereArgs, order, null, false, columns);
    }

    /**
     * The clause's arguments become the bound selection arguments, in the clause's order.
     */
    @Override
    public List<T> getWhereOrdered(Clause clause, String order, String... columns) {
        return query(
                clause.getClause(),
                StringArray.create(clause.getArguments()),
                order,
                null,
                false,
                columns
        );
    }

    @Override
    public List<T> getWhere(String selection, String[] selectionArgs, String... columns) {
        return query(selection, selectionArgs, null, null, false, columns);
    }

    @Override
    public List<T> get(String... columns) {
        return query(null, null, null, null, false, columns);
    }

    @Override
    public List<T> getOrderedLimited(String orderBy, String limit, String... columns) {
        return query(null, null, orderBy, limit, false, columns);
    }

    @Override
    public T getWhereSingle(String selection, String[] selectionArgs, String... columns) {
        return getWhereOrderedSingle(selection, selectionArgs, null, columns);
    }

    /**
     * Only the clause text is used here. The bound values come from selectionArgs, not from the
     * clause's own arguments.
     */
    public T getWhereSingle(Clause clause, String[] selectionArgs, String... columns) {
        return getWhereOrderedSingle(clause.getClause(), selectionArgs, null, columns);
    }

    @Override
    public void beginTransaction() {
        getDb().beginTransaction();
    }

    @Override
    public void cancelTransaction() {
        // Ending without setTransactionSuccessful makes SQLite roll back everything since
        // beginTransaction.
        getDb().endTransaction();
    }

    @Override
    public void endTransaction() {
        // The transaction is committed by marking it successful before ending it. Ending first
        // would roll it back.
        SQLiteDatabase db = getDb();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public T getWhereOrderedSingle(String selection, String[] selectionArgs, String order, String... columns) {
        // SQLiteDatabase takes the limit as text. With "1", at most one row is mapped, and null is
        // returned when nothing matches.
        List<T> result = query(selection, selectionArgs, order, "1", false, columns);
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    private List<T> query(String where, String[] args, String order, String limit, boolean distinct, String... columns) {
        // An empty varargs list means "all columns of the DTO". FetchObject therefore never sees
        // an empty list unless getColumnNames is empty.
        if (columns.length == 0) {
            columns = getColumnNames();
        }
        Cursor c = executeQuery(where, args, null, null, order, limit, distinct, columns);
        ArrayList<T> list = new ArrayList<T>(c.getCount());
        if (c.moveToFirst()) {
            do {
                T obj = FetchObject(c, columns);
                list.add(obj);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Method to execute a SQLite query with the parameters from the method
     *
     * @param selection     The selection string
     * @param selectionArgs Array with the values to insert into the selection string
     * @param groupBy       GroupBy Clause (if any)
     * @param having        Having Clause to be used in the query (if any)
     * @param orderBy       OrderBy Clause to be used in the query (if any)
     * @param limit         Limit of the query
     * @param distinct      Boolean value indicating if the query should be distinct
     * @param columns       String array of column names to fetch values from
     * @return Cursor contaning the results form the database
     */
    protected Cursor executeQuery(String selection, String[] selectionArgs, String groupBy, String having,
                                  String orderBy, String limit, boolean distinct, String[] columns) {
        SQLiteDatabase db = getDb();
        // DISTINCT needs the overload with the leading boolean. The other arguments are passed in
        // the same order.
        if (distinct) {
            return db.query(
                    true,
                    GetTableName(),
                    columns,
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy,
                    limit
            );
        }
        return db.query(
                GetTableName(),
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit
        );
    }

    @Override
    public <P> List<P> getColumnWhereOrdered(String selection, String[] selectionArgs, String columnName, Class<P> clazz) {
        String[] columns = StringArray.create(columnName);
        // Results are ordered by the requested column itself, ascending.
        Cursor c = executeQuery(selection, selectionArgs, null, null, columnName, null, false, columns);
        ArrayList<P> list = new ArrayList<P>(c.getCount());
        if (c.moveToFirst()) {
            do {
                try {
                    Object o;
                    // Only String, UUID, Boolean and Integer are supported. Any other class throws
                    // inside the try, so the method returns null instead of a list.
                    if (clazz == String.class) {
                        o = c.getString(0);
                    } else if (clazz == UUID.class) {
                        o = UUIDHelper.fromString(c.getString(0));
                    } else if (clazz == Boolean.class) {
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        o = c.getInt(0) != 0;
                    } else if (clazz == Integer.class) {
                        o = c.getInt(0);
                    } else {
                        throw new AjourDatabaseException();
                    }
                    list.add(clazz.cast(o));
                } catch (Exception e) {
                    LogHelper.logException(e);
                    c.close();
                    return null;
                }
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    @Override
    public int countQuery(String countParam, String where, String[] args) {
        // countParam and where are pasted into the SQL text as given, and only args are bound.
        // where must hold a real condition, because the text always contains " WHERE ".
        Cursor cursor = getDb().rawQuery(
                "SELECT Count(" + countParam + ") FROM " + GetTableName() + " WHERE " + where,
                args
        );
        // An aggregate COUNT always yields exactly one row, so moveToFirst is not checked.
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    @Override
    public int countQuery(String countParam, Clause clause) {
        return countQuery(countParam, clause.getClause(), StringArray.create(clause.getArguments()));
    }

    @Override
    public List<T> rawQuery(String sql, String[] selectionArgs, String... columns) {
        SQLiteDatabase db = getDb();
        // The columns do not shape the SQL. They only tell FetchObject what to read, so the
        // statement must select every listed column under that exact name.
        if (columns.length == 0) {
            columns = getColumnNames();
        }
        Cursor c = db.rawQuery(sql, selectionArgs);
        ArrayList<T> list = new ArrayList<T>(c.getCount());
        if (c.moveToFirst()) {
            do {
                T obj = FetchObject(c, columns);
                list.add(obj);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * No columns are passed, so all DTO columns are fetched.
     */
    public List<T> getWhere(Clause clause) {
        return getWhere(clause.getClause(), StringArray.create(clause.getArguments()));
    }
}
