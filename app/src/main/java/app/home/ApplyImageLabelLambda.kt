/*
 * Replaces the state with the given image, keeping the current label (null if state is null).
 */
package app.home

import kotlinx.coroutines.flow.update
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

fun HomeViewModel.applyImageLabel(image: RemovingImageData) {

    mutableState.update { current ->
        image.copy(label = current?.label)
    }
}
