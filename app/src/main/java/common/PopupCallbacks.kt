package common

/** Which buttons a popup offers besides its confirm button. */
enum class PopupCallbacks { NONE, CANCEL }
