package state

/** Where the background removal of the editor stands. */
open class ProcessState {
    object Idle : ProcessState()
    object Processing : ProcessState()
    object Done : ProcessState()
}

/** A step of the editor that failed; the screen offers a retry. */
abstract class ProcessError : ProcessState()
