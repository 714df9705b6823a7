/*
 * Firebase-mapped state of a two-player online match, with a check for whether play has ended and
 * integer status codes.
 */
package com.zenlenix.trueorfalse.models

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Every property has a default, so Firebase can build the object with no arguments; database
 * fields absent here are ignored.
 */
@IgnoreExtraProperties
data class OnlineGame(
    val player1Id: String? = null,
    val player2Id: String? = null,
    val player1Version: Int = 0,
    val player2Version: Int = 0,
    val active: Boolean = true,
    val started: Boolean = false,
    val rejected: Boolean = false,
    val player1GiveUp: Boolean = false,
    val player2GiveUp: Boolean = false,
    val player1finish: Boolean = false,
    val player2finish: Boolean = false,
    val player1Score: Int? = null,
    val player2Score: Int? = null,
    val affirmations: List<Int> = emptyList(),
) {
    
    /**
     * True if either player gave up or finished, the game was rejected, or it is no longer active.
     */
    fun isFinished(): Boolean {
        return player1GiveUp || player2GiveUp || player1finish || player2finish || rejected || !active
    }
    companion object {
        const val CREATING_GAME = 1
        const val SENDING_INVITATION = 2
        const val WAITING_FOR_FRIEND = 3
        const val GAME_REJECTED = 4
        const val ERROR_HAPPENED = 5
        const val GAME_STARTED = 6
    }
}
