package com.airbnb.epoxy

/** A listener told of progress messages, the end of the work and errors. */
interface b1_2 {
    fun log(message: String)
    fun stop()
    fun onError(error: Throwable)
}
