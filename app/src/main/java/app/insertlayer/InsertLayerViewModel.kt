package app.insertlayer

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** State the insert-layer sheet shares with its pages: stock title, back button, the pick. */
class InsertLayerViewModel : ViewModel() {
    val nameLiveData = MutableStateFlow("")
    val backClick = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val selectedData = MutableSharedFlow<Parcelable>(extraBufferCapacity = 1)
    val showBack = MutableStateFlow(false)
}
