/*
 * Creates and upgrades one mall's SQLite schema through OrmLite. The tables list holds the entity
 * classes. onCreate makes a table for each class that has none yet. onUpgrade drops each listed
 * table and then runs onCreate again. DaoUtils opens one helper per database name and builds its
 * DAOs on this helper's connection source. A class left out of tables is neither created nor
 * dropped here.
 */
package com.allator.repo.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.allator.data.beans.AMap
import com.allator.data.beans.AMap2
import com.allator.data.beans.Bonus
import com.allator.data.beans.BonusDetails
import com.allator.data.beans.Child
import com.allator.data.beans.DiscountCard
import com.allator.data.beans.FeedBackType
import com.allator.data.beans.Manager
import com.allator.data.beans.NewsDetails
import com.allator.data.beans.Offer
import com.allator.data.beans.OfferCategory
import com.allator.data.beans.OfferDetails
import com.allator.data.beans.OfferType
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceCategory
import com.allator.data.beans.PlaceDetails
import com.allator.data.beans.PlaceMap
import com.allator.data.beans.PlaceMap2
import com.allator.data.beans.PlaceType
import com.allator.data.beans.ReceiptStatus
import com.allator.data.beans.ServiceData
import com.allator.data.beans.Status
import com.allator.data.beans.TransactionEvent
import com.allator.data.beans.TransactionType
import com.allator.data.beans.UserInfo
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * The database of one mall. Every table is created with the database; a new version drops the
 * tables and creates them again, as they only cache what the backend sends.
 */
class DbHelper(context: Context, name: String, version: Int) :
    OrmLiteSqliteOpenHelper(context, name, null, version) {

    /**
     * Tables are created and dropped in this list's order; the list is built once for each helper.
     */
    private val tables = listOf(
        AMap::class.java, AMap2::class.java, Bonus::class.java, BonusDetails::class.java,
        Child::class.java, DiscountCard::class.java, FeedBackType::class.java,
        Manager::class.java, NewsDetails::class.java, Offer::class.java,
        OfferCategory::class.java, OfferDetails::class.java, OfferType::class.java,
        Place::class.java, PlaceCategory::class.java, PlaceDetails::class.java,
        PlaceMap::class.java, PlaceMap2::class.java, PlaceType::class.java,
        ReceiptStatus::class.java, ServiceData::class.java, Status::class.java,
        TransactionEvent::class.java, TransactionType::class.java, UserInfo::class.java
    )

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        // createTableIfNotExists leaves an existing table and its rows as they are. Running
        // onCreate on a database that already has some of these tables therefore does not fail.
        tables.forEach { TableUtils.createTableIfNotExists(connectionSource, it) }
    }

    /**
     * The cast is needed because dropTable takes a single Class<T>, while tables holds classes of
     * different types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onUpgrade(
        database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int
    ) {
        // With ignoreErrors set to true, a table that does not exist yet, such as one newly added
        // to tables, does not stop the rest from being dropped.
        tables.forEach { TableUtils.dropTable<Any, Any>(connectionSource, it as Class<Any>, true) }
        // Every table comes back empty, so nothing cached is left until it is loaded again.
        onCreate(database, connectionSource)
    }
}
