/*
 * Read contract underlying IBaseRepository: list queries with optional where text and bind
 * arguments, ordering, limits and distinct rows. It also covers single-row lookups, raw SQL,
 * single-column extraction, counts and transaction control.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.util.registrationfilter.Clause;

import java.util.List;

public interface IReadOnlyRepository<T> {
    List<T> get(String ... columns);
    List<T> getDistinct(String ... columns);
    List<T> getWhere(String where, String [] whereArgs, String ... columns);
    List<T> getWhereOrdered(String where, String [] whereArgs, String orderBy, String ... columns);
    /**
     * Takes a Clause in place of the where text plus its arguments.
     */
    List<T> getWhereOrdered(Clause where, String orderBy, String ... columns);
    List<T> getOrderedLimited(String orderBy, String limit, String ... columns);
    T getWhereSingle(String where, String [] whereArgs, String ... columns);
    T getWhereOrderedSingle(String where, String [] whereArgs, String orderBy, String ... columns);
    /**
     * Takes full SQL text with ? placeholders filled from selectionArgs.
     * FileRegistrationRepository passes an UPDATE statement through it.
     */
    List<T> rawQuery(String sql, String[] selectionArgs, String ... columns);
    List<T> getWhereDistinct(String where, String[] whereArgs, String... columns);
    <P> List<P> getColumnWhereOrdered(String where, String[] whereArgs, String column, Class<P> cls);
    /**
     * countQuery counts the given column (or expression) over this repository's own table.
     */
    int countQuery(String column, String where, String [] whereArgs);
    int countQuery(String column, Clause where);
    void beginTransaction();
    void cancelTransaction();
    void endTransaction();
}
