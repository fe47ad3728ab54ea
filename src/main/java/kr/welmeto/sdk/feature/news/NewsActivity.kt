/*
 * Shows a news page in a WebView and drives a two-stage progress bar toward a reward. initialize
 * passes the configured scroll, view and timeout values to NewsViewModel, starts the first
 * animation, loads the URL from the intent and sets up the WebView. firstCheck fills the bar to
 * 50% and then waits for the scroll threshold watched by scrollChangeCallback. The view-model
 * flags isFirstFinish and isScrollFinish decide whether firstCheck or checkRewardScroll starts
 * secondCheck. secondCheck fills the bar to 100% and asks for the reward, and the states collected
 * from newsState update the text and the activity result.
 */
package kr.welmeto.sdk.feature.news

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.common.extension.showToast
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.core.ui.webview.CustomWebView
import kr.welmeto.sdk.databinding.ActivityNewsDetailBinding
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity

/**
 * 뉴스 페이지 화면
 */
@SuppressLint("SetTextI18n")
class NewsActivity : BaseActivity<ActivityNewsDetailBinding>() {

    private var newsCountDownTimer: CountDownTimer? = null
    /**
     * Obtained through viewModels(), so the flags, currentUrl and timing it holds survive
     * configuration changes of this activity.
     */
    private val newsViewModel: NewsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initialize()
    }

    override fun bindingFactory(): ActivityNewsDetailBinding {
        return ActivityNewsDetailBinding.inflate(layoutInflater)
    }

    /**
     * Order matters here. setRewardRequirements runs before firstCheck, which reads remainingTime
     * for its duration. Collection of newsState starts before any reward request can be sent.
     * loadUrl may call finish() when the extra is missing, but the remaining steps still run in
     * this call.
     */
    private fun initialize() = with(binding) {
        pgPointReceiveState.setIndicatorColor(
            WelmeTo.uikitConfig.titleTabColor.toColor() )
         newsViewModel.setRewardRequirements (
            WelmeTo.uiConfig.newsScroll,
            WelmeTo.uiConfig.newsView,
            WelmeTo.uiConfig.newsTimeout
        )
        firstCheck(pgPointReceiveState)
        ivDetailClose.setOnClickListener { this@NewsActivity.finish() }
        observeNewsUiState()

        // Chrome remote debugging of page contents is turned on only when the app is built with
        // the debuggable manifest flag.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        loadUrl()
        setupWebView(wvDetail)
    }

    private fun loadUrl() = with(binding){
            val url = intent.getStringExtra(EXTRA_NEWS_URL)
            url?.let {
                // The URL is stored so the error handler can tell main-page failures apart, and
                // retryOnFailure can reload the same page.
                newsViewModel.currentUrl = it
                wvDetail.loadUrl(it)
            } ?: run {
                val errorMessage = getString(R.string.news_invalid_url)
                showToast(errorMessage)
                finish()
            }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: CustomWebView) = with(webView) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // LOAD_NO_CACHE makes each load, including a retry, fetch the page from the network.
        // Overview mode and wide viewport fit the page to the screen width.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtil.d(TAG, "onPageFinished")
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // The newer callback forwards to the older signature, so errors on both API levels
                // are handled in one place.
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?,
            ) {
                // Only a failure of the page itself opens the dialog. A failing image or script
                // has a different URL than currentUrl and is ignored.
                if(failingUrl != null && failingUrl == newsViewModel.currentUrl) {

                    showFailureDialog(this@NewsActivity, getString(R.string.webview_failure_message)){
                        retryOnFailure(this@NewsActivity)
                    }
                    // The bar stays hidden while the page is in error. retryOnFailure shows it
                    // again.
                    binding.pgPointReceiveState.visibility = View.GONE
                }
            }
        }
        scrollChangeCallback(webView)
    }

    /**
     * The threshold scales with page height. With contentHeight 2000 and scrollRatio 0.5, the
     * check fires once scrollY reaches 1000.
     */
    private fun scrollChangeCallback(webView: CustomWebView) = with(binding) {
        // 설정된 스크롤 비율 이상 내려가면 스크롤 조건 확인
        webView.onScrollChangedCallback = { _, scrollY, _, _ ->
            if (scrollY >= (webView.contentHeight * newsViewModel.scrollRatio).toInt()) {
                checkRewardScroll(webView)
            }
        }
    }

    /**
     * This handles two orders of events. If the first animation is already parked at 50%
     * (isFirstFinish), the second half starts now. Otherwise isScrollFinish is recorded, and
     * firstCheck starts the second half as soon as it reaches 50%. In both cases the callback is
     * removed, so further scrolling no longer calls this.
     */
    private fun checkRewardScroll(webview: CustomWebView) {
        if (newsViewModel.isFirstFinish) {
            newsViewModel.isFirstFinish = false
            secondCheck(binding.pgPointReceiveState)
            webview.onScrollChangedCallback = null
        } else {
            newsViewModel.isScrollFinish = true
            webview.onScrollChangedCallback = null
        }
    }

    /**
     * 뉴스 페이지 다시 불러오기
     */
    private fun retryOnFailure(activity: NewsActivity) = with(activity.binding) {
        pgPointReceiveState.visibility = View.VISIBLE
        wvDetail.loadUrl(newsViewModel.currentUrl)
    }

    /**
     * 뉴스UI 상태 처리
     */
    private fun observeNewsUiState() {
        // lifecycleScope keeps this collection running until the activity is destroyed, including
        // while it is stopped.
        lifecycleScope.launch {
            newsViewModel.newsState.collect {
                handleNewsUiState(it)
            }
        }
    }
    /**
     * 뉴스 UI 상태 처리
     */
    private fun handleNewsUiState(newsUiState: NewsUiState) {
        // ConnectionError and Exception show different toasts but the same failure text, and
        // neither changes the activity result. Init leaves the screen untouched.
        when (newsUiState) {
            is NewsUiState.Init -> { }
            is NewsUiState.EndJoin -> { rewardSuccess() }
            is NewsUiState.Failed -> { showFailedType(newsUiState.code, newsUiState.message) }
            is NewsUiState.ConnectionError -> {
                showToast(getString(R.string.check_internet))
                updateRewardExpiryView(getString(R.string.reward_failed)) }
            is NewsUiState.Exception -> {
                showToast(getString(R.string.check_network_state))
                updateRewardExpiryView(getString(R.string.reward_failed)) }
        }
    }

    private fun showFailedType(code: Int, message: String) {
        when(code) {
            // These codes count as an already-finished mission, so RESULT_OK is returned just as
            // on success.
            Constants.ALREADY_PARTICIPATED, Constants.DUPLICATE_REQUEST, Constants.TERMINATED ->{
                updateRewardExpiryView(getString(R.string.already_rewarded)) // 미션 완료
                showToast(message)
                setResult(RESULT_OK, Intent(this, OfferWallActivity::class.java))
            }
            // A timeout only updates the text and leaves the activity result as it was.
            Constants.TIMEOUT -> { updateRewardExpiryView(getString(R.string.reward_time_exceeded)) }
            else -> {
                setResult(RESULT_CANCELED, Intent(this, OfferWallActivity::class.java))
                updateRewardExpiryView(getString(R.string.reward_failed))
                showToast(message)
            }
        }
    }

    private fun rewardSuccess() = with(binding) {
        tvNewsWriting.text = getString(R.string.news_reward_success)
        // Success fills the bar and reports RESULT_OK to the caller.
        pgPointReceiveState.progress = 100
        setResult(RESULT_OK, Intent(this@NewsActivity, OfferWallActivity::class.java))
    }
    private fun updateRewardExpiryView(message: String) = with(binding) {
        tvNewsWriting.text = message
    }

    override fun onStop() {
        super.onStop()
        // screenState is set to BACKGROUND in both onStop and onPause. It is set to FOREGROUND in
        // onRestart and onResume.
        newsViewModel.screenState = CurrentScreenState.BACKGROUND
        newsCountDownTimer?.cancel()
    }

    override fun onRestart() {
        super.onRestart()
        newsViewModel.screenState = CurrentScreenState.FOREGROUND
    }

    override fun onDestroy() {
        super.onDestroy()
        newsCountDownTimer?.cancel()
        newsCountDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        newsViewModel.screenState = CurrentScreenState.FOREGROUND
        binding.wvDetail.onResume()
    }

    override fun onPause() {
        // Pauses the WebView before the activity's own pause handling runs.
        binding.wvDetail.onPause()
        newsViewModel.screenState = CurrentScreenState.BACKGROUND
        super.onPause()
    }

    /**
     * progressBar
     * 처음 체크
     */
    private fun firstCheck(progressBar: ProgressBar) {
        // The helper is registered with this activity's lifecycle and then given the animator
        // below.
        val animationHelper = ProgressAnimationHelper(this)
        lifecycle.addObserver(animationHelper)
        val progressAnimator = ObjectAnimator.ofInt(
            progressBar,
            "progress",
            progressBar.progress,
            51
        ).apply {
            // Each half of the bar takes half of remainingTime. With 30000 ms, each half lasts
            // 15000 ms.
            duration = newsViewModel.remainingTime / 2
            interpolator = LinearInterpolator()
            addUpdateListener {
                binding.tvProgressPercent.text = "${progressBar.progress}%"
                // The animation targets 51, and its final frame always sets that end value. So
                // this branch is reached even if a frame skips 50. The bar is then pulled back to
                // 50.
                if (progressBar.progress == 50 || progressBar.progress == 51) {
                    progressBar.progress = 50
                    binding.tvProgressPercent.text = "${progressBar.progress}%"

                    // If the scroll goal is not met yet, the bar waits at 50% and
                    // checkRewardScroll starts the second half later. Otherwise the second half
                    // starts right away.
                    if (!newsViewModel.isScrollFinish) {
                        // Parks the bar at 50%. The flag tells checkRewardScroll to start the
                        // second half when the scroll goal is met.
                        newsViewModel.isFirstFinish = true
                        // Removing the listener keeps this branch from running again on later
                        // frames.
                        removeAllUpdateListeners()
                    } else {
                        secondCheck(binding.pgPointReceiveState)
                        removeAllUpdateListeners()
                    }
                    // Stopped here, so it no longer drives the bar to 51 under the 50% text.
                    cancel()
                }
            }
        }
        animationHelper.setAnimator(progressAnimator)
        progressAnimator.start()
    }


    /**
     * progressBar
     * 두번째 체크
     */
     fun secondCheck(progressBar: ProgressBar) {
        val animationHelper = ProgressAnimationHelper(this)
        lifecycle.addObserver(animationHelper)
        val animator = ObjectAnimator.ofInt(
            progressBar,
            "progress",
            progressBar.progress,
            101
        ).apply {
            duration = newsViewModel.remainingTime / 2
            interpolator = LinearInterpolator()
            addUpdateListener {
                binding.tvProgressPercent.text = "${progressBar.progress}%"
                if (progressBar.progress == 100) {
                    binding.tvProgressPercent.text = "${progressBar.progress}%"
                    // The reward is requested only when isWithinRewardTime() is true. Otherwise
                    // the text shows that the time was exceeded and no request is sent.
                    if (newsViewModel.isWithinRewardTime()) {
                        // A missing join-data extra is sent as an empty string. The outcome is
                        // handled by handleNewsUiState when newsState emits.
                        newsViewModel.endJoin( intent.getStringExtra(EXTRA_JOIN_DATA) ?: "")
                        newsViewModel.isRewarded = true
                    } else {
                        updateRewardExpiryView(getString(R.string.reward_time_exceeded))
                    }
                    // Later frames that still read 100 therefore do not send a second reward
                    // request.
                    removeAllUpdateListeners()
                }
            }
        }
        animationHelper.setAnimator(animator)
        animator.start()
    }

    companion object {
        /**
         * Tag used for LogUtil output from this screen.
         */
        private val TAG = NewsActivity::class.java.simpleName
        // 리워드 지급 요청 시 사용하는 데이터
        const val EXTRA_JOIN_DATA = "extra_join_data"
        // 불러올 뉴스 페이지 URL
        const val EXTRA_NEWS_URL = "news_url"
    }
}
