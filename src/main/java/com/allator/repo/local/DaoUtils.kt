package com.allator.repo.local

import android.content.Context
import com.allator.data.beans.PlaceMap
import com.allator.data.beans.PlaceMap2
import com.allator.data.getDbName
import com.allator.data.getDbVersion
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.table.TableUtils

/**
 * Blocking access to the database of the selected mall. It is opened on first use and again when
 * another mall is selected. Field names are column names; values always go in as parameters.
 */
object DaoUtils {
    private lateinit var context: Context
    private var helper: DbHelper? = null

    /**
     * Gives the application context; a database opened before is closed.
     */
    @Synchronized
    fun init(context: Context) {
        this.context = context.applicationContext
        helper?.close()
        helper = null
        DaoManager.clearCache()
    }

    @Synchronized
    private fun helper(): DbHelper {
        val name = getDbName()
        helper?.let {
            if (it.databaseName == name) return it
            it.close()
            DaoManager.clearCache()
        }
        return DbHelper(context, name, getDbVersion()).also { helper = it }
    }

    private fun <T> dao(clazz: Class<T>): Dao<T, Any> =
        DaoManager.createDao<Dao<T, Any>, T>(helper().connectionSource, clazz)

    fun <T> readEntities(clazz: Class<T>): List<T> = dao(clazz).queryForAll()

    fun <T> readEntitiesForEq(field: String, value: Any?, clazz: Class<T>): List<T> =
        dao(clazz).queryBuilder().where().eq(field, SelectArg(value)).query()

    /**
     * By primary key, an Int or (UserInfo) a String; null when there is no such row.
     */
    fun <T> readEntity(id: Any, clazz: Class<T>): T? = dao(clazz).queryForId(id)

    fun <T> storeEntities(data: List<T>, clazz: Class<T>) {
        val dao = dao(clazz)
        dao.callBatchTasks { data.forEach { dao.createOrUpdate(it) } }
    }

    /**
     * Replaces the rows whose field equals fval with data.
     */
    fun <T> storeEntitiesSmart(data: List<T>, field: String, fval: Any?, clazz: Class<T>) =
        storeEntitiesSmart(data, mapOf(field to fval), clazz)

    /**
     * Replaces the rows that match every field of fmap with data.
     */
    fun <T> storeEntitiesSmart(data: List<T>, fmap: Map<String, Any?>, clazz: Class<T>) {
        val dao = dao(clazz)
        dao.callBatchTasks {
            val delete = dao.deleteBuilder()
            val where = delete.where()
            fmap.forEach { (field, value) -> where.eq(field, SelectArg(value)) }
            if (fmap.size > 1) where.and(fmap.size)
            delete.delete()
            data.forEach { dao.createOrUpdate(it) }
        }
    }

    /**
     * update: only an existing row is changed; otherwise the row is created or replaced.
     */
    fun <T> storeEntity(data: T, clazz: Class<T>, update: Boolean) {
        if (update) dao(clazz).update(data) else dao(clazz).createOrUpdate(data)
    }

    fun storePlaceMap(data: PlaceMap, updatedOnly: Boolean) =
        storeEntity(data, PlaceMap::class.java, updatedOnly)

    fun storePlaceMap2(data: PlaceMap2, updatedOnly: Boolean) =
        storeEntity(data, PlaceMap2::class.java, updatedOnly)

    /**
     * Rows whose field contains query.
     */
    fun <T> search(field: String, query: String, clazz: Class<T>): List<T> =
        dao(clazz).queryBuilder().where().like(field, SelectArg("%$query%")).query()

    fun <T> clearEntity(clazz: Class<T>) {
        TableUtils.clearTable(helper().connectionSource, clazz)
    }

    fun <T> removeEntity(data: T, clazz: Class<T>) {
        dao(clazz).delete(data)
    }

    fun <T> removeIf(field: String, value: Any?, clazz: Class<T>) {
        val delete = dao(clazz).deleteBuilder()
        delete.where().eq(field, SelectArg(value))
        delete.delete()
    }
}
