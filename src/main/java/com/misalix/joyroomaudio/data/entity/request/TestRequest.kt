/*
 * Holds three optional text fields and compares them by value, so two requests match when each
 * pair of fields is equal or both null.
 */
package com.misalix.joyroomaudio.data.entity.request

class TestRequest(
    /**
     * 用户名
     */
    var username: String? = null,
    /**
     * 密码
     */
    var password: String? = null,
    /**
     * 二次密码
     */
    var repassword: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestRequest) return false

        if (username != other.username) return false
        if (password != other.password) return false
        if (repassword != other.repassword) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash, which agrees with equals, where null matches only null.
        var result = username?.hashCode() ?: 0
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (repassword?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TestRequest(username=$username, password=$password, repassword=$repassword)"
    }

}
