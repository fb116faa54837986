package app.bluetooth.protocol

import com.google.gson.reflect.TypeToken

/** 功能列表类型（机型 id -> 固件版本 -> 功能项 id -> 是否启用） */
class FuncListType : TypeToken<HashMap<Int, LinkedHashMap<Int, HashMap<String, Boolean>>>>()
