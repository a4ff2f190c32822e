package listeners

/** A listener told of progress messages, the end of the work and errors. */
interface WorkListener {
    fun log(message: String)
    fun stop()
    fun onError(error: Throwable)
}
