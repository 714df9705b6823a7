/*
 * Fixed coin amounts for the game's rewards and costs, kept as compile-time Int constants, all of
 * them positive.
 */
package com.zenlenix.trueorfalse.interfaces

object CoinsValues {
    const val DAILY_ADS_INCREMENTER : Int = 10
    const val CLASSIC_GAME_COINS = 10
    const val TIME_GAME_COINS = 5
    const val HIGH_SCORE_EXTRA = 25
    const val CLASSIC_RESET_TIME_COST =150
    const val SKIP_COSTS = 100
    const val TIMER_RESET_TIME_COST = 400
    const val PLUS_5_COSTS = 50
    const val EXTRA_LIFE_COSTS = 200
    const val ONLINE_GAME_COSTS = 100
}
