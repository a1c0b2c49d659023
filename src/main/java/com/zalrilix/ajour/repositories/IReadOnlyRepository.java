package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.util.registrationfilter.Clause;

import java.util.List;

/**
 * The trailing columns choose which fields are read. whereArgs bind in order to the ? placeholders
 * in where.
 */
public interface IReadOnlyRepository<T> {
    List<T> get(String ... columns);
    List<T> getDistinct(String ... columns);
    List<T> getWhere(String where, String [] whereArgs, String ... columns);
    List<T> getWhereOrdered(String where, String [] whereArgs, String orderBy, String ... columns);
    List<T> getWhereOrdered(Clause where, String orderBy, String ... columns);
    List<T> getOrderedLimited(String orderBy, String limit, String ... columns);
    T getWhereSingle(String where, String [] whereArgs, String ... columns);
    T getWhereOrderedSingle(String where, String [] whereArgs, String orderBy, String ... columns);
    List<T> rawQuery(String sql, String[] selectionArgs, String ... columns);
    List<T> getWhereDistinct(String where, String[] whereArgs, String... columns);
    <P> List<P> getColumnWhereOrdered(String column, String[] whereArgs, String orderBy, Class<P> cls);
    /**
     * countQuery takes the table name explicitly, so it is not tied to this repository's own
     * table.
     */
    int countQuery(String table, String where, String [] whereArgs);
    int countQuery(String table, Clause where);
    void beginTransaction();
    void cancelTransaction();
    void endTransaction();
}
