package com.meldetro.libutils

import java.security.MessageDigest

/** Lowercase hex MD5 of the UTF-8 bytes. */
fun md5(text: String): String = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

object StaticLib {
    /**
     * Fixed when StaticLib is first used; it does not move with time.
     */
    val threeDaysAgo = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 3) // 3 days in milliseconds
    fun ageHours(timestamp: Long) = ((System.currentTimeMillis() - timestamp)/1000/3600).toInt()
}
