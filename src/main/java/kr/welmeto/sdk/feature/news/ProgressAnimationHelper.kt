/*
 * Pauses and resumes the progress animator as its lifecycle owner pauses and resumes; until
 * setAnimator is called, both callbacks do nothing.
 */
package kr.welmeto.sdk.feature.news

import android.animation.ObjectAnimator

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ProgressAnimationHelper(private val lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {
    private var animator: ObjectAnimator? = null

    override fun onPause(owner: LifecycleOwner) {
        animator?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        animator?.resume()
    }

    /**
     * Later lifecycle events act on this animator only.
     */
    fun setAnimator(anim: ObjectAnimator) {
        animator = anim
    }
}
