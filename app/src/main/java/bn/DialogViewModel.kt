package bn

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import qn.ErrorState

/** The view model behind the base fragments: error states, each delivered once, and shared events. */
open class DialogViewModel : ViewModel() {

    protected val errorStates = Channel<ErrorState>(Channel.BUFFERED)
    val stateFlow: Flow<ErrorState> = errorStates.receiveAsFlow()

    val sharedState = MutableSharedFlow<Any?>()
}
