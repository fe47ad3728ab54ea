/*
 * Shows the chosen board on the write screen and lets the user pick another from a dialog built
 * from the host's writeable boards. The holder keeps the adapter's BoardContent in its label's
 * tag, so the click handlers change that same object and a list refresh redraws the label from it.
 * Each dialog open and each board pick sends a click log before anything else happens. Boards that
 * need membership ask the user to join first, and the answer decides whether the pick is kept or
 * cleared.
 */
package app.feed.write

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.dialog.ListDialogBuilder
import app.dialog.ListItem
import app.feed.content.BoardContent
import app.jackpot.EventSendType
import app.jackpot.JackpotLogBuffer
import app.log.LogEvent
import core.SdkState
import listing.ListItemType
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.showRequiredDialog
import com.navercorp.nng.android.sdk.api.entity.community.Content

class BoardViewHolder(adapter: FeedWriteAdapter, itemView: View) : TextViewHolder(adapter, itemView) {
    val label : TextView = itemView.findViewById(R.id.select_board_text)
    init {
        val host = adapter.host
        itemView.setOnClickListener { view ->
            showBoardDialog(host, this, view)
        }
    }

    override fun bind(item: Any?) {
        // The adapter creates this holder only for TYPE_BOARD, which it maps from BoardContent, so
        // both casts hold for items it binds.
        val content = item as Content
        label.tag = content
        val board = label.tag as BoardContent
        // An empty or null name shows the placeholder text instead.
        if (board.boardName.isNullOrEmpty()) {
            this.label.text = "게시판 선택"
        }
        else {
            this.label.text = board.boardName
        }
    }

    companion object {
        fun showBoardDialog(host: FeedWriteFragment, holder: BoardViewHolder, view: View) {
            val params = HashMap<String, Any?>()
            val log = JackpotLogBuffer()
            log.fields["action_id"] = "click"
            log.fields["scene_id"] = LogEvent.WRITE_SELECT_BOARD.sceneId
            log.fields["classifier"] = "sdk_write_select_board"
            log.customFields.putAll(params)
            log.send(EventSendType.DIRECT)
            holder.let {
                // With no board list the click only logs; no dialog opens.
                if (null != host.writeableBoards) {
                    val items = mutableListOf<ListItem>()
                    // Group entries become section titles, entries with a board become selectable
                    // labels, and entries with neither are dropped.
                    host.writeableBoards!!.forEach { b ->
                        if ("BOARD_GROUP" == b.viewType) {
                            items.add(ListItem(ListItemType.SECTION_TITLE, b.groupName))
                        }
                        else if (null != b.board) {
                            items.add(ListItem(ListItemType.SECTION_LABEL, b.board!!.boardName))
                        }
                    }
                    val dlg = ListDialogBuilder(host.parentActivity).apply {
                        title = "게시판 선택"
                        listItems.addAll(items)
                        // The current label text marks the selected row; with nothing chosen this
                        // is the placeholder text.
                        selectedValue = it.label.text.toString()
                        onItemClickListener = View.OnClickListener { v ->
                            onBoardItemClick(items, host, it, v)
                        }
                        onDismissListener = DialogInterface.OnDismissListener { i ->
                            onDialogDismiss(i)
                        }
                    }.build()

                    dlg.setCancelable(true)
                    dlg.setCanceledOnTouchOutside(true)
                    dlg.show()
                }
            }
        }

        fun onBoardItemClick(items: MutableList<ListItem>, host: FeedWriteFragment, holder: BoardViewHolder, v: View) {
            if (v is TextView) {
                // Rows and boards are matched by visible text, so two boards sharing a name are
                // both logged and applied, and the last one wins.
                items.forEach{ i ->
                    if (i.text == v.text) {
                        // If the text matches a group title but no board, this label change is
                        // undone by the final refresh, because bind redraws from the tag's
                        // unchanged board name.
                        holder.label.text = v.text.toString()
                        host.writeableBoards?.forEach { b ->
                            if (b.board?.boardName == i.text) {
                                // The log uses 0 when the board has no id, while the stored
                                // selection uses -1.
                                val boardId = b.board?.boardId ?: 0
                                val params = HashMap<String, Any?>()
                                params["lounge_id"] = SdkState.getLoungeInfo().loungeId
                                params["board_id"] = boardId
                                val log = JackpotLogBuffer()
                                log.fields["action_id"] = "click"
                                log.fields["scene_id"] = LogEvent.BOARD_LIST_SELECT.sceneId
                                log.fields["classifier"] = "sdk_board_list_item"
                                log.customFields.putAll(params)
                                log.send(EventSendType.DIRECT)

                                // A member-only board with a user whose join status is not JOIN
                                // needs confirmation; confirming keeps the pick, cancelling clears
                                // name and id so bind shows the placeholder again.
                                if (b.board?.memberWriteBoard == true && ActivityHolder.simpleUser?.joinStatus != "JOIN") {
                                    showRequiredDialog(
                                        content = "라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?",
                                        callback = {
                                            val content = holder.label.tag as BoardContent
                                            content.boardName = b.board?.boardName
                                            content.boardId = b.board?.boardId ?: -1
                                            holder.label.tag = content
                                            host.adapter?.notifyDataSetChanged()
                                        },
                                        cancel = {
                                            val content = holder.label.tag as BoardContent
                                            content.boardName = ""
                                            content.boardId = -1
                                            holder.label.tag = content
                                            host.adapter?.notifyDataSetChanged()
                                        }
                                    )
                                }
                                else {
                                    val content = holder.label.tag as BoardContent
                                    content.boardName = b.board?.boardName
                                    content.boardId = b.board?.boardId ?: -1
                                    holder.label.tag = content
                                    host.adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
                // Refreshes once more after the scan, whether or not anything matched.
                host.adapter?.notifyDataSetChanged()
            }
        }
        fun onDialogDismiss(i: DialogInterface) {
        }
    }
}
