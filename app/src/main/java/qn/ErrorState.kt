package qn

import androidx.annotation.StringRes

/** What a screen's view model reports to its screen through DialogViewModel.stateFlow. */
abstract class ErrorState

/** Leave the screen. */
object NavigateBack : ErrorState()

/** Block the screen with a message. */
class BlockState(@JvmField @StringRes val messageRes: Int) : ErrorState()
