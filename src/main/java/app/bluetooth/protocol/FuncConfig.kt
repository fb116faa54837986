/*
 * Builds and exposes the per-device function table. initFuncList reads a JSON cache from
 * DataStore, merges it with FuncDefaults into funcListCache and saves the result. Until it runs,
 * funcListCache is still the empty initial map. The other two helpers only inspect id strings.
 */
package app.bluetooth.protocol

import datastore.DataStore
import gson.GsonHolder

object FuncConfig {
    var funcListCache = HashMap<Int, LinkedHashMap<Int, HashMap<String, Boolean>>>()
    /**
     * Returns, in fixed order, those of the seven listed ids that map to true. Missing, false or
     * other keys are skipped.
     */
    fun filterEnabledFuncIds(funcList: Map<String, Boolean>): ArrayList<String> {
        val enabled = ArrayList<String>()
        if (funcList["ID_GAME_MODE"] == true) enabled.add("ID_GAME_MODE")
        if (funcList["ID_BASS_MODE"] == true) enabled.add("ID_BASS_MODE")
        if (funcList["ID_MULTI_CONN_MODE"] == true) enabled.add("ID_MULTI_CONN_MODE")
        if (funcList["ID_FIND_DEVICE"] == true) enabled.add("ID_FIND_DEVICE")
        if (funcList["ID_TEST_1"] == true) enabled.add("ID_TEST_1")
        if (funcList["ID_TEST_2"] == true) enabled.add("ID_TEST_2")
        if (funcList["ID_TEST_3"] == true) enabled.add("ID_TEST_3")
        return enabled
    }

    /**
     * Yields 2 for the three mode ids and 1 for anything else.
     */
    fun funcIdType(funcId: String): Int {
        when (funcId) {
            "ID_GAME_MODE" -> return 2
            "ID_BASS_MODE" -> return 2
            "ID_MULTI_CONN_MODE" -> return 2
        }
        return 1
    }

    suspend fun initFuncList() {
        // 优先使用缓存的临时数据
        var tempData = DataStore.get("DeviceNumberAndFirmwareVersionFuncList_Temp", "{}") as String
        val funcList = HashMap<Int, LinkedHashMap<Int, HashMap<String, Boolean>>>()

        val dataCache: HashMap<Int, LinkedHashMap<Int, HashMap<String, Boolean>>> =
            GsonHolder.gson.fromJson(tempData, FuncListType().type)
        // Only keys in FuncDefaults survive. Inner maps are compared by entry count: a cache with
        // 0 entries against a default with 1 takes the default, and 1 against 1 keeps the cache.
        for (cache in FuncDefaults.defaults) {
            if (dataCache.containsKey(cache.key)) {
                // 默认配置项多于缓存时，改用默认配置
                if (cache.value.size > dataCache[cache.key]?.size ?: 0) {
                    funcList[cache.key] = cache.value
                } else {
                    funcList[cache.key] = dataCache[cache.key] ?: LinkedHashMap()
                }
            } else {
                funcList[cache.key] = cache.value
            }
        }
        funcListCache = funcList
        tempData = GsonHolder.gson.toJson(funcListCache)
        DataStore.put("DeviceNumberAndFirmwareVersionFuncList_Temp", tempData)
    }
}
