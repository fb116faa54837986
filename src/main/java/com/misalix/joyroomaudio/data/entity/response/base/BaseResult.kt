/*
 * Holds a nullable payload of type T with an integer error code and an optional error message.
 */
package com.misalix.joyroomaudio.data.entity.response.base

data class BaseResult<T>(val data: T?,val errorCode:Int,val errorMsg:String?)
