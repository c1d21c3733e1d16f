/*
 * Lists the fixed set of malls and tracks the current one. The getters read selectedMall on each
 * call, so they follow any later reassignment.
 */
package com.allator.data

val malls = listOf(
        Mall("Вернадского", "YOUR_API_KEY", 10, true),
        Mall("Ленинградский", "YOUR_API_KEY", 4, true),
        Mall("Марьина роща", "YOUR_API_KEY", 5, true),
        Mall("Севастопольский", "YOUR_API_KEY", 6, true),
        Mall("Беляево", "YOUR_API_KEY", 1, true),
        Mall("Орехово-зуево", "YOUR_API_KEY", 7, true),
        Mall("Подольск", "YOUR_API_KEY", 9, true),
        Mall("Сергиев посад", "YOUR_API_KEY", 8, true),
        Mall("Капитолий OUTLET", "YOUR_API_KEY", 11, true)

)

@Volatile
var selectedMall: Mall = malls.get(0)

fun getApiKey() = selectedMall.apiKey
fun getMallId() = selectedMall.mallId
fun getDbVersion() = selectedMall.dbVersion
fun getDbName() = selectedMall.dbName
fun getFloorCount() = selectedMall.floorCount
