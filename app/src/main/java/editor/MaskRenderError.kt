package editor

import state.ProcessError

/** The cut-out could not be drawn into the brush pad. */
class MaskRenderError : ProcessError()
