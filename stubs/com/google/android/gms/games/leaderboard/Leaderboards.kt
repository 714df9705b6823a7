// Stand-in for the Play Games leaderboard types: span and collection constants, a ranked score and its buffer.
package com.google.android.gms.games.leaderboard

object LeaderboardVariant {
    const val TIME_SPAN_DAILY = 0
    const val TIME_SPAN_WEEKLY = 1
    const val TIME_SPAN_ALL_TIME = 2
    const val COLLECTION_PUBLIC = 0
}

class LeaderboardScore(val rank: Long, val rawScore: Long, val scoreHolderDisplayName: String, internal val holderId: String) {
    val displayRank get() = rank.toString()
    val displayScore get() = rawScore.toString()
}

class LeaderboardScoreBuffer(private var items: List<LeaderboardScore>) : Iterable<LeaderboardScore> {
    override fun iterator() = items.iterator()

    fun release() {
        items = emptyList()
    }
}
