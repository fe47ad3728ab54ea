package app.jackpot

/** How a log is sent: DIRECT sends it at once (a failed send is stored and sent later). */
enum class EventSendType {
    DIRECT,
}
