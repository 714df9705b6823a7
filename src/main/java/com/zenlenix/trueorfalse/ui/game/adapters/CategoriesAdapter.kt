/*
 * Shows each AffirmationTypes item as a checkable card with a title from the item's string
 * resource and an image from its drawable resource. Tapping a card toggles it, stores the new
 * state in the item's selected flag and calls callback.onItemChange(). getSelectedSize and
 * getSelectedCategories read those same flags, so the callback can count or collect the chosen ids
 * right after a tap. setDataList only swaps the list reference and does not notify the
 * RecyclerView by itself.
 */
package com.zenlenix.trueorfalse.ui.game.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.interfaces.CategoryAdapterCallback
import com.zenlenix.trueorfalse.models.AffirmationTypes
import com.google.android.material.card.MaterialCardView

class CategoriesAdapter(var context: Context, private val callback: CategoryAdapterCallback) :
    RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    var dataList: List<AffirmationTypes> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.category_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]

        // Every bind shows the item's selection on a checkable card before the click listener is
        // attached.
        holder.card.isChecked = item.selected
        holder.card.isCheckable = true

        holder.card.setOnClickListener {
            holder.card.toggle()
            // The tap writes into the item object held by dataList, so later getSelectedSize and
            // getSelectedCategories calls read the state just toggled.
            dataList[position].selected = holder.card.isChecked
            callback.onItemChange()
        }

        // item.name and item.img are resource ids, resolved through the adapter's own context
        // rather than the parent view's context.
        holder.title.text = context.getString(item.name)

        holder.image.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                item.img
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.category_item_logo)
        var title: TextView = itemView.findViewById(R.id.category_item_name)
        var card: MaterialCardView = itemView.findViewById(R.id.category_item_card)
    }

    /**
     * Counts the items whose selected flag is true, so three selected out of five gives 3.
     */
    fun getSelectedSize() : Int {
        return dataList.filter { it.selected }.size
    }

    /**
     * Collects the ids of the selected items in list order, so an empty or fully unselected list
     * gives an empty ArrayList.
     */
    fun getSelectedCategories() : ArrayList<Int> =
        arrayListOf<Int>().apply {
            dataList.forEach {
                if (it.selected)
                    add(it.id)
            }
        }

    internal fun setDataList(dataList: List<AffirmationTypes>) {
        this.dataList = dataList
    }
}
