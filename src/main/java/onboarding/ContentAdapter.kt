/*
 * Shows a list in one of two forms chosen by mode. In mode 0, getItemViewType marks VersionItem
 * rows as type 1, onCreateViewHolder gives them a HeaderHolder and other rows a CellHolder, and
 * onBindViewHolder fills each. Other modes build a PageViewHolder per row. Items must be of the
 * class the mode expects, as binding casts without checks.
 */
package onboarding

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xcode.onboarding.OnBoardingPage
import gpt.voice.chatgpt.R
import pager.PageViewHolder

// mode 0 shows changelog entries, any other mode shows onboarding pages
internal class ContentAdapter(val items: List<*>, val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(mode) {
            0 -> (items[position] as TextItem).run {
                val cell = (holder as CellHolder)
                cell.titleView.text = text
                // The view type ensures a HeaderHolder only ever holds a VersionItem, so this cast
                // holds.
                if (cell is HeaderHolder) with (this as VersionItem) {
                    val cap = caption
                    cell.headerView.text = cap
                    // A null caption hides the header line instead of showing it empty.
                    cell.headerView.visibility = if (cap == null) View.GONE else View.VISIBLE
                    cell.detailView.text = detail
                } else {
                    // Entry types map to theme attributes, anything else to infoOther; a layout
                    // without an icon view is skipped by ?.
                    cell.rootView.findViewById<View>(R.id.icon)?.background =
                        cell.rootView.context.let { ctx ->
                            val resid = when (type) {
                                "add" -> R.attr.infoAdd
                                "remove" -> R.attr.infoRemove
                                "bug" -> R.attr.infoBug
                                "notice" -> R.attr.infoNotice
                                else -> R.attr.infoOther
                            }
                            val v = TypedValue()
                            // With resolveRefs true, resourceId names the drawable; an unresolved
                            // attribute leaves it 0.
                            ctx.theme.resolveAttribute(resid, v, true)
                            val icon = v.resourceId
                            try {
                                ContextCompat.getDrawable(ctx, icon)
                            } catch (ex: Resources.NotFoundException) {
                                // A missing drawable is logged and the background set to null
                                // rather than failing the bind.
                                ex.printStackTrace()
                                null
                            }

                        }
                }
            }
            else -> (items[position] as OnBoardingPage).run {
                (holder as PageViewHolder).apply {
                    background.setBackgroundColor(c)
                    image.setImageResource(b)
                    title.text = f
                    description.setTextColor(d)
                    description.text = g
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(mode) {
        0 -> when {
            // Only VersionItem rows report a positive type, so they alone get the header layout.
            viewType > 0 -> HeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.changelog_cell_header, parent, false))
            else -> CellHolder(LayoutInflater.from(parent.context).inflate(R.layout.changelog_cell, parent, false))
        }
        else -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.on_boarding_page, parent, false)
            // Views are found once here so each later bind only sets values.
            PageViewHolder(view).apply {
                image = view.findViewById<ImageView>(R.id.pImage)
                title = view.findViewById<TextView>(R.id.pTitle)
                background = view.findViewById<View>(R.id.pBg)
                description = view.findViewById<TextView>(R.id.pDescription)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = when(mode) {
        // Distinct types keep RecyclerView from recycling a plain cell into a header row.
        0 -> if (items[position] is VersionItem) 1 else 0
        else -> super.getItemViewType(position)
    }
}
