package app.content

import com.navercorp.nng.android.sdk.api.entity.community.Content

/** The write screen's title row. */
class TitleContent(var text: String? = null) : Content
