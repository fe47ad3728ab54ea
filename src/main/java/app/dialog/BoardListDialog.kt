/*
 * Shows a full-screen list of selectable rows built from ListItem entries, and logs an entry event
 * on creation and a click event when the close button is used. A caller creates the dialog with
 * its content in place, then calls populateItems with the entries, a title and the text of the
 * current choice. Each row is inflated into the item container and wired to the caller's listener.
 * Clicking a row runs that listener and then dismisses the dialog; tapping the background or the
 * close button only dismisses it.
 */
package app.dialog

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.jackpot.EventSendType
import app.jackpot.JackpotLogBuffer
import com.navercorp.nng.android.sdk.R
import app.log.LogEvent
import listing.ListItemType

class BoardListDialog(context: Activity) : FullScreenDialog(context) {
    lateinit var listItems: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val event = LogEvent.BOARD_LIST
        // Empty, so putAll adds no extras and the entry log carries only action_id, scene_id and
        // classifier.
        val params = HashMap<String, String>()
        JackpotLogBuffer().apply {
            fields["action_id"] = "scene_enter"
            fields["scene_id"] = event.sceneId
            fields["classifier"] = event.classifier
            extras.putAll(params)
        }.send(EventSendType.DIRECT)


        // When onCreate runs as part of the first show(), this assignment comes after
        // FullScreenDialog.show has set its own animation style, so this style is the one kept.
        window?.attributes = window?.attributes?.apply {
            windowAnimations = R.style.board_list_animation
        }
    }

    fun populateItems(
        items: ArrayList<ListItem>,
        title: String?,
        selectedText: String?,
        clickListener: View.OnClickListener
    ) {
        // A background tap dismisses without logging, while the close button also sends a click
        // log. Both views must already exist in the content that has been set, or these calls fail
        // on a null view.
        findViewById<FrameLayout>(R.id.dlg_background).setOnClickListener() {
                onCancelClick()
            }
        findViewById<View>(R.id.dlg_close).setOnClickListener() {
            onCloseClick()
        }

        var titleView = findViewById<TextView>(R.id.dlg_title)
        titleView.apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // The caller's listener runs first, with the clicked row as the view, and the dialog is
        // dismissed after it returns.
        val wrappedListener = View.OnClickListener { view ->
                clickListener.onClick(view)
                dismiss()
            }
        listItems = findViewById(R.id.nng_dlg_item_list)

        // Rows are appended to listItems without clearing it, so a second call adds every entry
        // again below the first set.
        items.forEachIndexed() { index, item ->

            val viewType = when (item.viewType) {
                ListItemType.SECTION_TITLE -> 1
                ListItemType.SECTION_LABEL -> 3
                ListItemType.LIST_ITEM -> 4
                else -> 0
            }

            when (viewType) {
                ListItemType.SECTION_TITLE -> {
                    val label = item.text
                    if (!label.isNullOrEmpty()) {
                        val itemView = LayoutInflater.from(context).inflate(
                            R.layout.list_section_title, null, false
                        )
                        val itemLine = itemView.findViewById<View>(R.id.section_divider)
                        itemLine.apply {
                            // The divider above a titled section is hidden only for the entry at
                            // index 0 of items; for example, a section title at index 2 shows its
                            // divider.
                            visibility = if (index != 0) View.VISIBLE else View.GONE
                        }
                        itemView.findViewById<TextView>(R.id.section_title).text = item.text
                        listItems.addView(itemView)
                    } else {
                        // An untitled section gets a divider unless it is the first entry
                        if(index != 0) {
                            val itemView = LayoutInflater.from(context).inflate(
                                R.layout.list_divider_layout, null, false
                            )
                            listItems.addView(itemView)
                        }
                    }
                }

                ListItemType.SECTION_LABEL -> {
                    val itemView = LayoutInflater.from(context).inflate(
                        R.layout.list_item, null, false
                    ) as TextView
                    itemView.apply {
                        text = item.text
                        setOnClickListener(wrappedListener)
                        // The row whose text equals selectedText is selected and shown bold. When both
                        // are null, they also count as equal.
                        isSelected = item.text == selectedText
                        typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                    }
                    listItems.addView(itemView)
                }

                ListItemType.LIST_ITEM -> {
                    val itemView = LayoutInflater.from(context).inflate(
                        R.layout.list_item, null, false
                    ) as TextView
                    itemView.apply {
                        text = item.text
                        setOnClickListener(wrappedListener)
                        isSelected = item.text == selectedText
                        typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                    }
                    listItems.addView(itemView)
                }
            }
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    /**
     * Dismisses first and then logs a click under the BOARD_LIST_CLOSE scene, using a fixed
     * classifier string instead of the event's own.
     */
    private fun onCloseClick() {
        dismiss()

        val event = LogEvent.BOARD_LIST_CLOSE
        val params = HashMap<String, String>()
        JackpotLogBuffer().apply {
            fields["action_id"] = "click"
            fields["scene_id"] = event.sceneId
            fields["classifier"] = "sdk_board_list_close"
            extras.putAll(params)
        }.send(EventSendType.DIRECT)
    }
}
