package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 레이아웃 별 배너들이 필요한 기능
 */
abstract class BannerBaseViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * Holders are reused, so each call must reset all state that depends on the entry.
     */
    abstract fun bind(item: BannerEntry)
}
