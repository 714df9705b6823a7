/*
 * Shows leaderboard scores with a single native ad row mixed into the list. setDataList inserts a
 * placeholder Score whose fields are all "ads", unless one is already present. getItemViewType
 * spots that placeholder by displayName, returns the ad view type and records its index in
 * adPosition. showAds then rebinds only that row, and bindAdType fills it from the fragment's
 * current native ad or hides every ad child view when there is none.
 */
package com.zenlenix.trueorfalse.ui.leaderboards.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.models.Score
import com.zenlenix.trueorfalse.ui.leaderboards.LeaderBoardFragment
import com.google.android.gms.ads.nativead.NativeAdView

private const val  CONTENT_TYPE = 1
/**
 * AD_TYPE equals 2, so the two view types never collide.
 */
private const val  AD_TYPE = CONTENT_TYPE + 1
private const val DEFAULT_AD_POSITION = 3

class LeaderBoardsAdapter(
    var fragment: LeaderBoardFragment,
    var context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataList = arrayListOf<Score>()
    /**
     * Index of the placeholder row, set by setDataList and kept current by getItemViewType.
     */
    private var adPosition = DEFAULT_AD_POSITION

    // Inserts a placeholder entry into the list where the native ad is shown
    internal fun setDataList(dataList: ArrayList<Score>) {
        // The caller's list is kept by reference, so inserting the placeholder also changes the
        // caller's list.
        this.dataList = dataList
        val score = Score("ads", "ads", "ads")
        if (!dataList.containsAds()) {
            // With 8 scores the placeholder goes to index 3 and the list grows to 9 rows. With 5
            // or fewer scores it goes to index 0.
            if (dataList.size > 5) {
                adPosition = DEFAULT_AD_POSITION
                this.dataList.add(DEFAULT_AD_POSITION, score)
            } else {
                adPosition = 0
                this.dataList.add(0, score)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            AD_TYPE -> {
                AdViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_ads, parent, false)
                )
            }
            else -> {
                ContentViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.leader_board_item, parent, false)
                )
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder built each holder from the same view type that
        // getItemViewType returns here.
        when(getItemViewType(position)) {
            CONTENT_TYPE -> {
                bindContentType(holder as ContentViewHolder, position)
            }
            AD_TYPE -> {
                bindAdType(holder as AdViewHolder)
            }
        }
    }

    /**
     * Only real scores reach this method, because the placeholder is always classified as AD_TYPE.
     */
    private fun bindContentType(holder: ContentViewHolder, position: Int) = dataList[position].let {
        holder.rank.text = it.rank
        holder.name.text = it.displayName
        holder.score.text = it.score
    }

    private fun bindAdType(holder: AdViewHolder) {
        val nativeAd = fragment.getNativeAd()
        // With no ad loaded yet, every child view is hidden, so the row still exists but shows
        // nothing until showAds rebinds it.
        if (nativeAd == null) {
            holder.adBadge.visibility = View.GONE
            holder.headline.visibility = View.GONE
            holder.bodyText.visibility = View.GONE
            holder.starRating.visibility = View.GONE
            holder.adIcon.visibility = View.GONE
            holder.adAction.visibility = View.GONE
        } else {
            holder.adBadge.visibility = View.VISIBLE
            holder.adIcon.visibility = if (nativeAd.icon != null) View.VISIBLE else View.GONE
            holder.adAction.visibility = View.VISIBLE

            holder.headline.text = nativeAd.headline
            holder.headline.visibility = View.VISIBLE
            // Each shown asset view is registered on the NativeAdView, and setNativeAd is called
            // only after all of them are assigned.
            holder.adView.headlineView = holder.headline

            holder.bodyText.text = nativeAd.body
            holder.bodyText.visibility = View.VISIBLE
            holder.adView.bodyView = holder.bodyText

            if(nativeAd.icon != null) {
                holder.adIcon.setImageDrawable(nativeAd.icon!!.drawable)
                holder.adIcon.visibility = View.VISIBLE
                holder.adView.iconView = holder.adIcon
            }

            // The rating bar is shown and registered only when the ad carries a star rating.
            if (nativeAd.starRating != null) {
                holder.starRating.visibility = View.VISIBLE
                holder.starRating.rating = nativeAd.starRating!!.toFloat()
                holder.adView.starRatingView = holder.starRating
            }

            holder.adAction.text = nativeAd.callToAction
            holder.adAction.visibility = View.VISIBLE
            holder.adView.callToActionView = holder.adAction

            holder.adView.setNativeAd(nativeAd)
        }
    }

    fun showAds() {
        // Rebinds only the ad row so that bindAdType can pick up an ad the fragment has just
        // received.
        notifyItemChanged(adPosition)
    }

    override fun getItemViewType(position: Int): Int {
        // Besides classifying the row, this call updates adPosition to wherever the placeholder
        // currently sits.
        return if(dataList[position].displayName == "ads") {
            adPosition = position
            AD_TYPE
        } else
            CONTENT_TYPE
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Scans the list for a placeholder by displayName, so passing the same list to setDataList
     * again does not add a second ad row.
     */
    private fun ArrayList<Score>.containsAds() : Boolean {
        forEach {
            if (it.displayName == "ads")
                return true
        }
        return false
    }

    class ContentViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rank: TextView = itemView.findViewById(R.id.leader_position)
        var score: TextView = itemView.findViewById(R.id.leader_score)
        var name: TextView = itemView.findViewById(R.id.leader_name)
    }

    class AdViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adBadge: ImageView = itemView.findViewById(R.id.native_ad_badge)
        var headline: TextView = itemView.findViewById(R.id.native_headline)
        var bodyText: TextView = itemView.findViewById(R.id.native_body)
        var starRating: RatingBar = itemView.findViewById(R.id.native_rate)
        var adIcon: ImageView = itemView.findViewById(R.id.native_icon)
        var adAction: Button = itemView.findViewById(R.id.native_action)
        var adView: NativeAdView = itemView.findViewById(R.id.native_ad_view)
    }
}
