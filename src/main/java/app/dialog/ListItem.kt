package app.dialog

/** A row of a list dialog: [viewType] is one of listing.ListItemType, [text] what the row shows. */
class ListItem(val viewType: Int, val text: String?)
