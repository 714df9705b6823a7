/*
 * Tracks a named player's score, which rises ten per addScore.
 */
package com.zenlenix.trueorfalse.models

class Player( var name: String) {

    var score:Int = 0

    fun addScore(){
        score += 10
    }

}
