/*
 * Holds the player's profile (scores, coins, rank, settings, friends and game ids) as one
 * process-wide instance. It is loaded from the cache manager's JSON when constructed and written
 * back as JSON after changes. Each mutating method updates a field, calls saveUserData to persist
 * the profile and the UserData answers, then pushes the new value into a StateFlow or into the
 * replaying coins SharedFlow. Most suspend setters save on Dispatchers.IO and emit on
 * Dispatchers.Main, while addCoins, addUserData and loadGame save on the caller's context.
 * saveGame and loadGame exchange a smaller JSON that leaves out friends.
 */
package com.zenlenix.trueorfalse.models

import android.net.Uri
import com.zenlenix.trueorfalse.interfaces.CacheManager
import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.google.android.gms.games.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class User (cacheManager: CacheManager){

    /**
     * A plain class without equals, so list removal and comparison go by instance. toJSON writes
     * the player_id and player_name keys that readJSON reads back, and org.json leaves out a key
     * whose value is null.
     */
    class Friend(var playerId: String?, var playerName: String?) {
        fun toJSON(): JSONObject {
            val obj = JSONObject()
            try {
                obj.put("player_id", playerId)
                obj.put("player_name", playerName)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return obj
        }
    }

    companion object {
        private var user: User? = null

        /**
         * Creates the instance on the first call only; later calls return that instance and ignore
         * their cacheManager argument.
         */
        fun instance(cacheManager: CacheManager): User{
            if (user == null) {
                user = User(cacheManager)
            }
            return user!!
        }
    }

    private var flowCount = 0L
    var currentPlayer: Player? = null
    var userSettings: UserSettings? = null
    var friendList: ArrayList<Friend> = ArrayList()
    var gameList: ArrayList<String> = ArrayList()
    var rank = 0
    // The last balance is replayed, so a collector that starts later still gets it.
    private val coinsFlow = MutableSharedFlow<Int>(replay = 1)
    private val cacheManager: CacheManager = cacheManager

    var classicHighScore = 0
    var timeHighScore = 0
    var coins = 0

    var playerID: String? = null
    var playerName: String? = null
    private val playerIdFlow: MutableStateFlow<Boolean>
    var userData: UserData

    private val classicScore: MutableStateFlow<Int>
    private val playerFlow: MutableStateFlow<Player?>
    private val rankFlow: MutableStateFlow<Int>
    private val friendsFlow: MutableStateFlow<ArrayList<Friend>>
    private val gamesFlow: MutableStateFlow<ArrayList<String>>
    private val userFlow: MutableStateFlow<User>
    private val correctAnswersFlow: MutableStateFlow<ArrayList<Int>>

    val coinsSharedFlow: SharedFlow<Int>

    /**
     * Starts from default settings, then overwrites fields from the cached JSON in key order. A
     * missing or mistyped key throws a JSONException, which is printed; fields read before it stay
     * set and the rest keep their defaults. player_id is checked with has because put with a null
     * value omits the key.
     */
    init {
        userSettings = UserSettings(null)
        val userCache = cacheManager.getUserCache()
        if(userCache != null){
            try {
                val obj = JSONObject(userCache)
                classicHighScore = obj.getInt("classic_high_score")
                timeHighScore = obj.getInt("time_high_score")
                coins = obj.getInt("coins")
                rank = obj.getInt("rank")
                userSettings = UserSettings(obj.getString("user_settings"))
                readJSON(friendList, obj.getJSONArray("friends"))
                playerID = if (obj.has("player_id"))  obj.getString("player_id") else null
                playerName = obj.getString("player_name")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // The flows are built after parsing, so each one starts with the cached value.
        playerIdFlow = MutableStateFlow(playerID != null)
        userData = UserData(cacheManager)

        classicScore = MutableStateFlow(classicHighScore)
        playerFlow = MutableStateFlow(currentPlayer)
        rankFlow = MutableStateFlow(rank)
        friendsFlow = MutableStateFlow(friendList)
        gamesFlow = MutableStateFlow(gameList)
        userFlow = MutableStateFlow(this)
        correctAnswersFlow = MutableStateFlow(userData.correctAnswers)
        // Launched on Main, so the first replayed balance is emitted after construction returns,
        // once the main thread runs it.
        CoroutineScope(Dispatchers.Main).launch { coinsFlow.emit(coins) }
        coinsSharedFlow = coinsFlow.asSharedFlow()
    }

    /**
     * These getters expose read-only views of the state flows, and a new collector receives the
     * current value first.
     */
    fun getFriends(): Flow<ArrayList<Friend>>{
        return friendsFlow.asStateFlow()
    }

    fun getGames(): Flow<ArrayList<String>>{
        return gamesFlow.asStateFlow()
    }

    fun getCorrectAnswers(): Flow<ArrayList<Int>>{
        return correctAnswersFlow.asStateFlow()
    }

    fun havePlayerId(): Flow<Boolean>{
        return playerIdFlow.asStateFlow()
    }

    fun getUser(): Flow<User> {
        return userFlow.asStateFlow()
    }

    fun getPlayer(): Flow<Player?>{
        return playerFlow.asStateFlow()
    }

    /**
     * Saves on IO before publishing, so collectors only see a rank that is already cached.
     */
    suspend fun setRank(rank: Int) {
        this.rank = rank
        withContext(Dispatchers.IO) {
            saveUserData()
        }
        withContext(Dispatchers.Main) {
            rankFlow.emit(this@User.rank)
            userFlow.emit(this@User)
        }
    }
    /**
     * No field keeps the time rank, so this only saves, on the caller's thread.
     */
    fun setTimerRank(rank: Int){
        saveUserData()
    }

    /**
     * Linear scan by string equality on playerId. addFriends trims ids, so an untrimmed argument
     * will not match.
     */
    fun alreadyFriends(playerId: String): Boolean {
        for (friend in friendList) {
            if (friend.playerId == playerId) {
                return true
            }
        }
        return false
    }


    /**
     * Saves on the caller's thread and emits nothing.
     */
    fun removeAds() {
        userSettings?.removedAds = true
        saveUserData()
    }

    fun setTimerHighScore(score: Int) {
        timeHighScore = score
        saveUserData()
    }

    /**
     * Overwrites whatever the old value was, so comparing against the previous best is up to the
     * caller. Here the emit comes before the save.
     */
    suspend fun setClassicHighScore(score: Int) {
        classicHighScore = score
        withContext(Dispatchers.Main) {
            classicScore.emit(classicHighScore)
        }
        withContext(Dispatchers.IO) {
            saveUserData()
        }
    }

    /**
     * The fields are set before saving, so the cache holds the new id and name before the three
     * emissions on Main.
     */
    suspend fun updatePlayer(player: Player) {
        playerID = player.playerId
        currentPlayer = player
        playerName = player.displayName
        withContext(Dispatchers.IO) {
            saveUserData()
        }
        withContext(Dispatchers.Main) {
            playerIdFlow.emit(true)
            userFlow.emit(this@User)
            playerFlow.emit(currentPlayer)
        }
    }

    /**
     * Appends to UserData's list, which saveUserData persists through userData.saveData, on the
     * caller's context.
     */
    suspend fun addUserData(data: Int){
        userData.correctAnswers.add(data)
        saveUserData()
        withContext(Dispatchers.Main){
            correctAnswersFlow.emit(userData.correctAnswers)
            userFlow.emit(this@User)
        }

    }

    /**
     * Adds a signed amount, so a negative value spends coins; emitting and saving run on the
     * caller's context. Example: a balance of 40 and addCoins(-15) emits 25 to coinsSharedFlow.
     */
    suspend fun addCoins(coins: Int) {
        this.coins += coins
        coinsFlow.emit(this.coins)
        userFlow.emit(this)
        saveUserData()
    }

    /**
     * Only checks the balance and deducts nothing. Because the test is >=, a balance equal to the
     * cost returns true.
     */
    fun canBuyClassicResetTime(): Boolean{
        return this.coins >= CoinsValues.CLASSIC_RESET_TIME_COST
    }

    fun canBuyTimerResetTime(): Boolean {
        return this.coins >= CoinsValues.TIMER_RESET_TIME_COST
    }
    fun canBuyExtraLife(): Boolean{
        return this.coins >= CoinsValues.EXTRA_LIFE_COSTS
    }

    fun canBuySkip(): Boolean{
        return this.coins >= CoinsValues.SKIP_COSTS
    }

    /**
     * Removal uses Friend's default identity equality, so the argument must be the very instance
     * held in friendList.
     */
    suspend fun removeFriend(friend: Friend) {
        friendList.remove(friend)
        saveUserData()
        // A copy is published: StateFlow drops a value equal to its current one, the same list.
        withContext(Dispatchers.Main) {
            friendsFlow.emit(ArrayList(this@User.friendList))
            userFlow.emit(this@User)
        }
    }


    /**
     * Replaces the scalar fields from a saveGame string and leaves friends and games as they are.
     * Parsing stops at the first bad key; fields read before it are already replaced, and no save
     * or emit happens.
     */
    suspend fun loadGame(cache: String) {
        try {
            val obj = JSONObject(cache)
            classicHighScore = obj.getInt("classic_high_score")
            timeHighScore = obj.getInt("time_high_score")
            coins = obj.getInt("coins")
            rank = obj.getInt("rank")
            userSettings = UserSettings(obj.getString("user_settings"))
            playerID = if (obj.has("player_id")) obj.getString("player_id") else null
            playerName = if (obj.has("player_name")) obj.getString("player_name") else null
            saveUserData()
            withContext(Dispatchers.Main) {
                if(playerID != null){
                    playerIdFlow.emit(true)
                } else {
                    playerIdFlow.emit(false)
                }
                correctAnswersFlow.emit(userData.correctAnswers)
                friendsFlow.emit(friendList)
                coinsFlow.emit(coins)
                userFlow.emit(this@User)
                classicScore.emit(classicHighScore)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same keys as asJSON but without friends. A null playerID or playerName drops its
     * key, which loadGame handles with has checks. Returns null only if a put throws.
     */
    fun saveGame(): String? {
        var cache: String? = null
        val obj = JSONObject()
        try {
            obj.put("player_id", playerID)
            obj.put("classic_high_score", classicHighScore)
            obj.put("time_high_score", timeHighScore)
            obj.put("coins", coins)
            obj.put("rank", rank)
            obj.put("user_settings", userSettings?.asJSON())
            obj.put("player_name", playerName)
            cache = obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return cache
    }

    fun getDynamicLink(): String? {
        if (playerID == null) return null
        // The cached playerName is kept across starts; it is encoded so that it stays one parameter.
        return "https://www.example.com/player_id=$playerID&player_name=${Uri.encode(playerName)}"
    }

    /**
     * Flips the flag and saves, then publishes a new User built from the cache just written, so
     * the flow value carries the toggled setting.
     */
    suspend fun setSound() {
        if (userSettings != null) {
            userSettings!!.sound = !userSettings!!.sound
        }
        withContext(Dispatchers.IO) {
            saveUserData()
        }
        withContext(Dispatchers.Main) {
            flowCount++
            // Publish a user reloaded from the cache so collectors see the new settings
            userFlow.update { User(cacheManager) }
        }
    }

    suspend fun setVibration() {
        if (userSettings != null) {
            userSettings!!.vibrate = !userSettings!!.vibrate
        }
        withContext(Dispatchers.IO) {
            saveUserData()
        }
        withContext(Dispatchers.Main) {
            flowCount++
            userFlow.update { User(cacheManager) }
        }
    }

    /**
     * Replaces the list with the array's strings. gameList is in neither JSON that this class
     * writes. A new list with equal contents counts as equal under ArrayList.equals, so the
     * StateFlow does not re-emit it.
     */
    suspend fun addGames(jsArray: JSONArray) {
        gameList = ArrayList()
        for (i in 0 until jsArray.length()) {
            val idPlayer = jsArray.getString(i)
            gameList.add(idPlayer)
        }
        withContext(Dispatchers.Main){
            gamesFlow.emit(gameList)
        }
        withContext(Dispatchers.IO) {
            saveUserData()
        }
    }

    /**
     * Appends without checking alreadyFriends, so repeated ids give duplicate entries. Example: 2
     * friends plus a 3-item array gives 5. A copy is emitted so the StateFlow sees a new value.
     */
    suspend fun addFriends(jsArray: JSONArray) {
        for (i in 0 until jsArray.length()) {
            val idPlayer = jsArray.getJSONObject(i).getString("id").trim()
            val namePlayer = jsArray.getJSONObject(i).getString("name")
            val friend: Friend = Friend(idPlayer, namePlayer)
            friendList.add(friend)
        }
        withContext(Dispatchers.Main){
            friendsFlow.emit(ArrayList(friendList))
        }
        withContext(Dispatchers.IO) {
            saveUserData()
        }
    }

    /**
     * Returns false while userSettings is null.
     */
    fun isSoundActive(): Boolean{
        return userSettings?.sound ?: false
    }

    fun isVibrationActive(): Boolean{
        return userSettings?.vibrate ?: false
    }

    /**
     * Builds the full profile for the local cache, including friends as an array of
     * player_id/player_name objects, which the init block reads back.
     */
    private fun asJSON(): String? {
        var stringUserData: String? = null
        val obj: JSONObject = JSONObject()
        try {
            obj.put("player_id", playerID)
            obj.put("classic_high_score", classicHighScore)
            obj.put("time_high_score", timeHighScore)
            obj.put("coins", coins)
            obj.put("rank", rank)
            obj.put("player_id", playerID)
            obj.put("user_settings", userSettings?.asJSON())
            obj.put("friends", toJSON(friendList))
            obj.put("player_name", playerName)
            stringUserData = obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return stringUserData
    }

    /**
     * When asJSON returns null, which happens only on a JSONException, neither the profile nor the
     * UserData is written.
     */
    private fun saveUserData() {
        val data = asJSON()
        if(data != null){
            cacheManager.saveUserCache(data)
            userData.saveData()
        }
    }

    /**
     * Converts each friend in list order, so the saved array keeps the order of friendList.
     */
    private fun toJSON(friends: ArrayList<Friend>): JSONArray {
        val jsonFriends = ArrayList <JSONObject>()
        for (friend in friends) {
            jsonFriends.add(friend.toJSON())
        }
        return JSONArray(jsonFriends)
    }

    /**
     * Clears the list first so it matches the array exactly. An entry missing either key throws,
     * and the entries added before it are kept.
     */
    private fun readJSON(friends: ArrayList <Friend>, obj: JSONArray) {
        friends.clear()
        for (i in 0 until obj.length()) {
            friends.add(Friend(obj.getJSONObject(i).getString("player_id"), obj.getJSONObject(i).getString("player_name")))
        }
    }
}
