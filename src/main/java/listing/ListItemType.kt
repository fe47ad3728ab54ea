package listing

/** The row kinds of app.dialog.ListItem, as BoardListDialog reads them. */
object ListItemType {
    const val SECTION_TITLE = 1
    const val SECTION_LABEL = 3
    const val LIST_ITEM = 4
}
