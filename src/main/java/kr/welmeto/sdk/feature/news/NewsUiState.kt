package kr.welmeto.sdk.feature.news

sealed class NewsUiState {
    /**
     * 로딩 화면 : 광고를 요청하기 전 또는 컨텐츠 광고를 불러오기 전까지의 로딩상태
     */
    object Init : NewsUiState()
    object EndJoin : NewsUiState()
    /**
     * Carries the server result code, 600 to 699, with its message.
     */
    data class Failed(val code : Int, val message : String) : NewsUiState()
    object ConnectionError : NewsUiState()
    object Exception : NewsUiState()
}
