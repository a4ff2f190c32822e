package removal

import state.ProcessError

/** The removal service could not cut the image out. */
class RemoveBackgroundError(val cause: Throwable) : ProcessError()
