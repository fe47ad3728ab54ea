package app.event

/** Click logs of the lounge screens: the scene clicked in and the classifier. */
enum class ClickEvent(val sceneId: String, val classifier: String) {
    ARTICLE_LIST_WRITE("sdk_article_list", "sdk_article_list_write"),
    ARTICLE_LIST_SELECT_BOARD("sdk_article_list", "sdk_article_list_select_board"),
    BOARD_LIST_SELECT("sdk_board_list", "sdk_board_list_item"),
    WRITE_IMAGE("sdk_write", "sdk_write_image"),
    WRITE_POST("sdk_write", "sdk_write_post"),
}
