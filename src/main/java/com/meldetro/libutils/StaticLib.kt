package com.meldetro.libutils

object StaticLib {
    /**
     * Fixed when StaticLib is first used; it does not move with time.
     */
    val threeDaysAgo = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 3) // 3 days in milliseconds
    fun ageHours(timestamp: Long) = ((System.currentTimeMillis() - timestamp)/1000/3600).toInt()
}
