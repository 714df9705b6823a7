/*
 * Shows a friend list in a RecyclerView with one native ad row mixed in among the friends.
 * setDataList copies the friends and inserts a placeholder Friend whose playerId is "ads".
 * getItemViewType maps that placeholder to the ad layout, and every other entry to the friend
 * layout. Friend rows call onSelect or onDelete for their Friend, and the ad row is filled from
 * the NativeAd held in nativeAd. setNativeAd only stores the ad, so showAds must follow it to
 * redraw the ad row.
 */
package com.zenlenix.trueorfalse.ui.multiplayer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.models.User.Friend
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * View type IDs returned by getItemViewType and checked in onCreateViewHolder and
 * onBindViewHolder.
 */
private const val CONTENT_TYPE = 1

private const val AD_TYPE = 2

/**
 * Index of the ad row when the incoming list has more than five friends.
 */
private const val DEFAULT_AD_POSITION = 3

class FriendsAdapter(
    private var onSelect: (Friend) -> Unit,
    private var onDelete: (Friend) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Written by setDataList and again by getItemViewType whenever the placeholder is looked up;
     * showAds refreshes this index.
     */
    private var adPosition = DEFAULT_AD_POSITION

    var dataList: ArrayList<Friend>

    private var nativeAd: NativeAd? = null

    init {
        dataList = arrayListOf()
    }

    // Inserts a placeholder entry with player id "ads" that is rendered as the native ad row
    internal fun setDataList(dataList: ArrayList<Friend>) {
        // Copying keeps the placeholder out of the caller's list, and the method does not notify
        // the RecyclerView itself.
        this.dataList = ArrayList(dataList)
        // Skips the insert when a placeholder is already present, such as when the adapter's own
        // dataList is passed back in, so only one ad row exists.
        if (!containsAds(this.dataList)) {
            // Size is read from the argument. For example, 6 friends put the ad at index 3 and the
            // list grows to 7, while 5 or fewer, including zero, put the ad first.
            if (dataList.size > 5) {
                adPosition = DEFAULT_AD_POSITION
                this.dataList.add(adPosition, Friend("ads", "ads"))
            } else {
                adPosition = 0
                this.dataList.add(adPosition, Friend("ads", "ads"))
            }
        }
    }

    fun setNativeAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == AD_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ads, parent, false)
            AdViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.friends_item, parent, false)
            ContentViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Besides choosing the type, this records the placeholder's current index in adPosition.
        return when (dataList[position].playerId) {
            "ads" -> {
                adPosition = position
                AD_TYPE
            }
            else -> CONTENT_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is computed again here rather than taken from the holder, which also refreshes
        // adPosition.
        if (getItemViewType(position) == CONTENT_TYPE) {
            bindContentType(holder as ContentViewHolder, position)
        } else if (getItemViewType(position) == AD_TYPE) {
            bindAdType(holder as AdViewHolder)
        }
    }

    private fun bindContentType(holder: ContentViewHolder, position: Int) {
        val friend = dataList[position]
        holder.name.text = friend.playerName

        holder.play.setOnClickListener {
            onSelect(friend)
        }
        holder.delete.setOnClickListener {
            onDelete(friend)
        }
    }

    private fun bindAdType(holder: AdViewHolder) {
        // With no ad loaded yet, every asset view is hidden so the row shows nothing until showAds
        // rebinds it.
        if (nativeAd == null) {
            holder.adBadge.visibility = View.GONE
            holder.headline.visibility = View.GONE
            holder.bodyText.visibility = View.GONE
            holder.starRating.visibility = View.GONE
            holder.adIcon.visibility = View.GONE
            holder.adAction.visibility = View.GONE
        } else {
            holder.adBadge.visibility = View.VISIBLE
            holder.adIcon.visibility = View.VISIBLE
            holder.adAction.visibility = View.VISIBLE

            holder.headline.text = nativeAd!!.headline
            holder.headline.visibility = View.VISIBLE
            holder.adView.headlineView = holder.headline

            holder.bodyText.text = nativeAd!!.body
            holder.bodyText.visibility = View.VISIBLE
            holder.adView.bodyView = holder.bodyText

            // Icon and star rating are optional, so they are registered with the NativeAdView only
            // when the ad supplies them.
            if (nativeAd!!.icon != null) {
                holder.adIcon.setImageDrawable(nativeAd!!.icon!!.drawable)
                holder.adIcon.visibility = View.VISIBLE
                holder.adView.iconView = holder.adIcon
            }

            if (nativeAd!!.starRating != null) {
                holder.starRating.visibility = View.VISIBLE
                holder.starRating.rating = nativeAd!!.starRating!!.toFloat()
                holder.adView.starRatingView = holder.starRating
            }

            holder.adAction.text = nativeAd!!.callToAction
            holder.adAction.visibility = View.VISIBLE
            holder.adView.callToActionView = holder.adAction

            // Called after the asset views are registered so the NativeAdView knows which views
            // belong to the ad.
            holder.adView.setNativeAd(nativeAd)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Rebinds only the ad row, picking up whatever nativeAd now holds.
     */
    fun showAds() {
        notifyItemChanged(adPosition)
    }

    /**
     * Linear scan for the "ads" placeholder by playerId.
     */
    private fun containsAds(friends: ArrayList<Friend>): Boolean {
        for (friend in friends) {
            if (friend.playerId == "ads") {
                return true
            }
        }
        return false
    }

    /**
     * Looks up the asset views of the item_ads layout once per holder.
     */
    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adBadge: ImageView = itemView.findViewById(R.id.native_ad_badge)
        var headline: TextView = itemView.findViewById(R.id.native_headline)
        var bodyText: TextView = itemView.findViewById(R.id.native_body)
        var starRating: RatingBar = itemView.findViewById(R.id.native_rate)
        var adIcon: ImageView = itemView.findViewById(R.id.native_icon)
        var adAction: Button = itemView.findViewById(R.id.native_action)
        var adView: NativeAdView = itemView.findViewById(R.id.native_ad_view)
    }

    /**
     * Holds the name label and the play and delete buttons of a friend row.
     */
    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.friend_item_name)
        var play: Button = itemView.findViewById(R.id.friend_item_play)
        var delete: Button = itemView.findViewById(R.id.friend_item_delete)
    }
}
