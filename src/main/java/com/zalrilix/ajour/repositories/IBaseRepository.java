/*
 * Adds write operations (update, delete, insert and replace, singly or for lists) to the read-only
 * contract. It also adds a per-row callback scan through IEntityHandler and a lookup by the
 * integer _id.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;

import java.util.List;

public interface IBaseRepository<T> extends IReadOnlyRepository<T> {
    void updateObject(T obj);
    void updateObject(ContentValues values, T obj);
    void updateWhere(ContentValues values, String where, String[] whereArgs);
    void delete(T obj);
    void deleteWhere(String where, String[] whereArgs);
    Long insert(T obj);
    List<Long> insert(List<T> objs);
    Long replace(T obj);
    List<Long> replace(List<T> objs);
    void forEachWhere(String where, String[] whereArgs, boolean distinct, String[] columns, IEntityHandler<T> handler) throws Exception;
    T getBy_id(Integer id);
}
