/*
 * Routes clicks from many unrelated views through one View.OnClickListener, choosing the behaviour
 * by the integer option fixed at construction. The two Any fields have no checked type, and each
 * branch casts them to the pair it expects. Depending on the option, a click collapses a floating
 * bubble and opens MainActivity, removes a hotword chip, forwards the click to a helper, launches
 * a full-screen video player, or shows a creative's text in a dialog or opens its link.
 */
package app.chatgpt.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.TextureView
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.appodeal.ads.adapters.iab.unified.e_2
import com.appodeal.ads.utils.Log
import com.inmobi.media.c8_2
import com.inmobi.media.o8_2
import com.ironsource.bb
import com.my.target.common.menu.MenuAction
import com.my.target.g_2
import com.my.target.j4_2
import com.my.target.y3_2
import com.torrydo.floatingbubbleview.ExpandableView
import gpt.voice.chatgpt.FloatingService
import gpt.voice.chatgpt.HotwordService
import gpt.voice.chatgpt.MainActivity
import gpt.voice.chatgpt.R

/**
 * A mismatched option and argument pair is not caught when the listener is built; the first click
 * throws ClassCastException from the branch's cast.
 */
class MultiClickListener(
    val option: Int,
    val context: Any,
    val additionalData: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (option) {
            0 -> {
                val svc = context as FloatingService
                val action = additionalData as ExpandableView.Action
                Toast.makeText(svc, "hello from card view from java", Toast.LENGTH_SHORT).show()
                // The bubble is collapsed before MainActivity is started, so the expanded view is
                // gone by the time the activity opens.
                action.popToBubble()
                val intent = Intent(svc.appContext, MainActivity::class.java)
                // A Service is not an Activity context, so Android needs FLAG_ACTIVITY_NEW_TASK to
                // start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                svc.startActivity(intent)
            }

            // Same flow as option 0, but for HotwordService, using applicationContext where option
            // 0 uses appContext.
            1 -> {
                val svc = context as HotwordService
                val action = additionalData as ExpandableView.Action
                Toast.makeText(svc, "hello from card view from java", Toast.LENGTH_SHORT).show()
                action.popToBubble()
                val intent = Intent(svc.applicationContext, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                svc.startActivity(intent)
            }

            2 -> {
                val hotwordFragment = context as HotwordFragment

                // While the fragment is unbound the click does nothing, and the chip stays
                // visible.
                if(hotwordFragment.bound) {
                    hotwordFragment.chipGroup.removeView(v)
                    hotwordFragment.hotwordService.removeHotword(additionalData as String?)
                    // The list is re-read from the service after the removal, so the fragment and
                    // the service hold the same hotwords.
                    hotwordFragment.hotwords = hotwordFragment.hotwordService.hotwords
                }
            }

            3 -> {
                val sheet = context as Y2.k_2
                (additionalData as View.OnClickListener).onClick(v)
                sheet.a(1)
            }

            4 -> {
                val self = context as e_2
                val textureView = additionalData as TextureView
                Log.log("MediaView", "Video", "clicked")
                e_2.v = self
                self.h = true
                // startPosition stays 0 unless e() is true and m is non-null and playing, so a
                // paused video opens from the start.
                var startPosition = 0
                if (self.e()) {
                    val mp = self.m
                    if (mp != null && mp.isPlaying) {
                        val player = self.m
                        if (player != null) {
                            startPosition = player.currentPosition
                        }
                    }
                }

                // The position is captured before g() runs, so the saved value is not affected by
                // g().
                self.g()

                val localUri = self.b
                // Without a local file path no player opens, although v, h and g() have already
                // taken effect.
                val path = localUri?.localUri?.path ?: return

                val viewContext = textureView.context
                // The texture view's own context starts the player, with FLAG_ACTIVITY_NEW_TASK so
                // that it also works when that context is not an activity.
                val intent = Intent(viewContext, VideoPlayerActivity::class.java)
                intent.putExtra("com.appodeal.ads.fileUri", path)
                intent.putExtra("com.appodeal.ads.seekTo", startPosition)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                viewContext.startActivity(intent)
            }

            5 -> {
                // Options 5 to 8 only forward the clicked view, with both casts, to static
                // helpers.
                bb.b(context as bb, additionalData as bb.b_2, v)
            }

            6 -> {
                g_2.a(context as g_2, additionalData as MenuAction, v)
            }

            7 -> {
                j4_2.b(context as j4_2, additionalData as y3_2, v)
            }

            8 -> {
                o8_2.a(context as o8_2, additionalData as c8_2, v)
            }

            9 -> {
                val self = context as t4.k_2
                val ctx = additionalData as Context

                // If reading d.l throws, the whole click is ignored.
                val canShowInDialog = try {
                    self.d.l
                } catch (e: Exception) {
                    return
                }

                val creative = self.c

                return try {
                    // The dialog is used only when the flag is true and e() returns an item whose
                    // e string is non-empty. For example, null or "" falls through to the VIEW
                    // intent built from c.
                    if (canShowInDialog) {
                        val current = creative.e()
                        if (current != null) {
                            val content = current.e
                            if (!(null == content || content.length <= 0)) {
                                // Show dialog with content
                                val builder = androidx.appcompat.app.AlertDialog.Builder(ctx)
                                // e() is called again here rather than reusing current.
                                // Html.fromHtml turns markup in the text into styled text.
                                builder.setMessage(Html.fromHtml(creative.e()?.e))
                                builder.create().show()
                                return
                            }
                        }
                    }

                    // Any failure here, such as ActivityNotFoundException when no app handles the
                    // URI, is caught, and the click ends silently.
                    ctx.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(creative.e()?.c)
                        )
                    )
                } catch (ex: Exception) {
                    // swallow exceptions in this path
                    return
                }
            }

            else -> {
                // Every option not listed above lands here, so the context must be a
                // RecyclerView.ViewHolder.
                val holder = context as RecyclerView.ViewHolder
                val itemInList = additionalData as y4.a_2
                val tag = holder.itemView.getTag(R.id.fastadapter_item_adapter)
                // Items whose view carries no adapter tag of this type are ignored.
                val fastAdapter = tag as? v4.d_2<*, *> ?: return
                val pos = holder.adapterPosition
                // adapterPosition is NO_POSITION while the holder is removed or a layout is
                // pending, so a click in that window is dropped.
                if (pos == RecyclerView.NO_POSITION) return

                val itemViewTag = holder.itemView.getTag(R.id.fastadapter_item)
                val item = itemViewTag as? x4.a_2<*, *> ?: return

                itemInList as v4.a_2
                // Nothing further happens when either check fails or o holds no values.
                if (item.b &&
                    fastAdapter.f(pos) != null
                ) {
                    val listeners = fastAdapter.o.values.iterator()
                    while (listeners.hasNext()) {
                        val listener = listeners.next()
                        s0.a_2.x(listener)
                        throw NullPointerException()
                    }
                }
            }
        }
    }
}
