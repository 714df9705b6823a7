/*
 * Holds one ranked entry: rank, score and name, all strings.
 */
package com.zenlenix.trueorfalse.models

data class Score(var rank: String, var score: String, var displayName: String)
