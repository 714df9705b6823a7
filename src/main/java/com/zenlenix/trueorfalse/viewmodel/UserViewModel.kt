/*
 * Connects a cached User and its UserRepository to the UI as an AndroidViewModel. Construction
 * migrates stored data first, then copies the repository's user, coin and correct-answer flows
 * into LiveData and starts loading the game on the IO dispatcher. Most other members forward to
 * the repository in one of three ways: directly, as LiveData through asLiveData, or inside
 * viewModelScope coroutines that end when the model is cleared. Play Games sign-in results go to
 * updateUser and to Firestore user creation, while failures and prompts reach the UI through
 * signInError and showSignInDialog. Score updates also set refresh flags in the "app" shared
 * preferences.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenlenix.trueorfalse.interfaces.CacheManager
import com.zenlenix.trueorfalse.interfaces.LeaderboardsManager
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.zenlenix.trueorfalse.repository.UserRepository
import com.zenlenix.trueorfalse.services.AnalyticService
import com.zenlenix.trueorfalse.services.MigrationService
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.Player
import com.google.android.gms.games.PlayersClient
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class UserViewModel (application: Application): AndroidViewModel(application) {

    private var firestoreListener: ListenerRegistration? = null

    private val cache: CacheManager = CacheManagerImpl(getApplication<Application>().applicationContext)
    /**
     * The same User object is passed to the migration below and to the repository, so both work on
     * one instance built from the cache.
     */
    private var user = User.instance(cache)

    /**
     * Property initializers and init blocks run in declaration order, so migration runs after user
     * exists and before repo is built from it.
     */
    init {
        MigrationService.migrate(getApplication<Application>().applicationContext, user)
    }

    val repo = UserRepository(user)

    var userModel = MutableLiveData<User>()
    val coins = MutableLiveData<Int>(0)
    val correctAnswers = MutableLiveData<ArrayList<Int>>()
    val showSignInDialog = MutableLiveData<Boolean>(false)
    val signInError = MutableLiveData<Boolean>(false)

    /**
     * This block must stay below the LiveData fields; placed earlier, the collectors would write
     * into properties that are still null.
     */
    init {
        viewModelScope.launch{
            // viewModelScope runs on the main dispatcher, which is why a direct value assignment
            // works here while the other collectors post.
            repo.userFlow.collect { value ->
                userModel.value = value
            }
        }
        viewModelScope.launch{
            repo.coins.collect { value ->
                coins.postValue(value)
            }
        }
        viewModelScope.launch{
            repo.correctAnswers.collect { value ->
                correctAnswers.postValue(value)
            }
        }
        // The collectors are launched first, so they are already running when the load starts.
        loadGame()
    }

    /**
     * These getters ask the repository again on every read; nothing is cached here.
     */
    val classicHighScore get() = repo.getClassicHighScore()
    val timeHighScore get() = repo.getTimerHighScore()

    fun setShowSigInDialog(show: Boolean){
        showSignInDialog.postValue(show)
    }

    fun getDynamicLink(intent: Intent) {
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                var deepLink: Uri? = null
                // The data is null when the intent carries no dynamic link, so deepLink stays null
                // and the repository is not called.
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }
                deepLink?.let { repo.manageDynamicLink(it.toString()) }
            }
            .addOnFailureListener(
            ) { e -> Log.w(TAG, "getDynamicLink:onFailure", e) }
            .addOnCanceledListener { Log.w(TAG, "getDynamicLink:onCanceled") }
    }

    /**
     * signIn is true only on login paths, where a login analytics event is also recorded.
     */
    private suspend fun updateUser(player: Player, signIn: Boolean) {
        repo.updateUser(player)
        if(signIn){
            AnalyticService.login()
        }
    }

    /**
     * Each call or property read wraps the flow in a new LiveData, so repeated calls give separate
     * observers separate instances.
     */
    fun onlineGame() = repo.onlineGame.asLiveData()
    fun havePlayerId() = repo.playerId.asLiveData()
    fun isPlayerIdNull() = repo.isPlayerIdNull
    val player get() = repo.player.asLiveData()
    fun isSoundActive() = repo.isSoundActive
    val isVibrationActive get() = repo.isVibrationActive
    fun isAdsRemoved() = repo.isAdsRemoved

    fun removeAds() = repo.removeAds()
    val classicGameTime get() = repo.classicTime
    fun getTimerGameTime() = repo.timeGameTime
    fun canBuyExtraLife() = repo.canBuyExtraLife()
    fun canBuyClassicResetTime() = repo.canBuyClassicResetTime()
    fun canBuySkip() = repo.canBuySkip()
    fun canBuyTimerResetTime() = repo.canBuyTimerResetTime()
    fun sound(){
        viewModelScope.launch {
            repo.setSound()
        }
    }
    fun vibrate(){
        viewModelScope.launch {
            repo.setVibration()
        }
    }
    fun removeFriend(friend: User.Friend){
        viewModelScope.launch(Dispatchers.IO) {
            repo.removeFriend(friend)
        }
    }
    private fun loadGame(){
        viewModelScope.launch(Dispatchers.IO) {
            repo.loadGame()
        }
    }
    fun saveGame(){
        viewModelScope.launch(Dispatchers.IO) {
            repo.saveGame()
        }
    }
    val friends get() = repo.friends.asLiveData()
    val games get() = repo.games.asLiveData()
    /**
     * Returns null when the repository has no invitation link; otherwise the link is wrapped in a
     * dynamic link with Android parameters (minimum version 16) and social preview text.
     */
    fun createInvitationLink(): Uri?{
        val link = repo.createInvitationLink()
        if(link != null){
            return Firebase.dynamicLinks.dynamicLink {
                this.link = Uri.parse(link)
                domainUriPrefix = "https://links.example"
                androidParameters("com.zenlenix.trueorfalse"){
                    minimumVersion = 16
                }
                socialMetaTagParameters {
                    title = "Friend invitation"
                    description = "Join me in True or False Game"
                }
            }.uri
        }
        return null
    }
    fun addCoins(coins: Int, itemName: String = ""){
        // A change of zero returns without starting a coroutine; negative amounts are passed on
        // unchanged.
        if(coins == 0) return
        viewModelScope.launch {
            repo.addCoins(coins, itemName)
        }
    }

    fun addUserData(correctAnswers: Int) {
        viewModelScope.launch(Dispatchers.IO) { repo.addUserData(correctAnswers) }
    }

    fun getPlayerName() = repo.playerName ?: ""

    fun updateClassicScore(score: Int, manager: LeaderboardsManager) {
        // The flags are written only after the repository call returns in the same coroutine, so
        // an exception there leaves them unset.
        viewModelScope.launch(Dispatchers.IO) { repo.updateClassicHighScore(score, manager)
            val sharedPreferences = getApplication<Application>().applicationContext
                .getSharedPreferences("app", Context.MODE_PRIVATE)
            // Marks all three classic refresh slots (0 to 2) as stale; apply() writes them
            // asynchronously.
            sharedPreferences.edit().putBoolean("classic_refresh_0", true).putBoolean("classic_refresh_1", true)
                .putBoolean("classic_refresh_2", true).apply()
        }
    }

    fun updateTimerScore(score: Int, manager: LeaderboardsManager) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.updateTimerHighScore(score, manager)
            val sharedPreferences = getApplication<Application>().applicationContext.
            getSharedPreferences("app", Context.MODE_PRIVATE)
            // Same pattern as the classic score, using the time_refresh keys.
            sharedPreferences.edit().putBoolean("time_refresh_0", true).putBoolean("time_refresh_1", true)
                .putBoolean("time_refresh_2", true).apply()
        }
    }

    // Signs the user in to Play Games; on success updates the user and creates it in Firestore.
    fun gamesSignIn(
        gamesSignInClient: GamesSignInClient,
        playersClient: PlayersClient
    ){
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from sign-in sets signInError and ends the coroutine without touching
            // the user.
            val task = try {
                gamesSignInClient.signIn().await()
            }catch (e: Exception){
                withContext(Dispatchers.Main){
                    signInError.postValue(true)
                }
                return@launch
            }
            // When the result is not authenticated, nothing further happens and no error is
            // flagged.
            if(task.isAuthenticated){
                val player = playersClient.currentPlayer.await()
                updateUser(player, true)
                repo.createFirestoreUser()
            }
        }
    }

    // Checks the existing Play Games session; on first launch the user is registered
    // in Firestore, or the sign-in dialog is requested when not authenticated.
    fun isAuthenticated(
        gamesSignInClient: GamesSignInClient,
        playersClient: PlayersClient
    ){
        val sharedPreferences = getApplication<Application>().applicationContext.
        getSharedPreferences("app", Context.MODE_PRIVATE)
        // The flag defaults to true when it has never been stored, and it is read on the calling
        // thread before the coroutine starts. This method never writes it.
        val firstTime = sharedPreferences.getBoolean("first_time_app",true)
        viewModelScope.launch(Dispatchers.IO){
            val task = try {
                gamesSignInClient.isAuthenticated().await()
            }catch (e: Exception){
                withContext(Dispatchers.Main){
                    signInError.postValue(true)
                }
                return@launch
            }
            if(task.isAuthenticated){
                val player = playersClient.currentPlayer.await()
                // On first launch the login is reported and a Firestore user is created; on later
                // launches only the stored player data is refreshed.
                if(firstTime) {
                    updateUser(player, true)
                    repo.createFirestoreUser()
                }
                else {
                    updateUser(player, false)
                }
            }else{
                // An unauthenticated session on later launches leaves showSignInDialog unchanged.
                if(firstTime) {
                    withContext(Dispatchers.Main) {
                        showSignInDialog.postValue(true)
                    }
                }
            }
        }
    }

    fun rejectGame(gameId: String){
        viewModelScope.launch(Dispatchers.IO) { repo.rejectGame(gameId) }
    }
    fun playOnlineGame(gameId: String){
        viewModelScope.launch(Dispatchers.IO) { repo.playOnlineGame(gameId) }
    }
    fun createFirestoreListener(){
        viewModelScope.launch(Dispatchers.IO) { repo.createFirestoreListener() }
    }

    /**
     * Detaches the repository's Firestore listener and any listener held here before the model
     * goes away; viewModelScope coroutines are cancelled by the framework on clear.
     */
    override fun onCleared() {
        repo.destroyFirestoreListener()
        firestoreListener?.remove()
        super.onCleared()
    }
}
