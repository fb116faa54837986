/*
 * An immutable value holder for one article record, with equality and copying supplied by the data
 * class.
 */
package com.misalix.joyroomaudio.data.entity.response.test

data class ArticlesEntity(

    val id: Int,
    val link: String,
    val name: String,
    val order: Int,
    val visible: Int

)
