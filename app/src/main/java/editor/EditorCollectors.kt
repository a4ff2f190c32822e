package editor

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mo.BlockStateCollector
import mo.ConsumePendingText
import mo.FinishWithResultCollector
import mo.NavigateToCropCollector
import qn.BlockState

// The editor's collectors, each launched by RemoveBackgroundMainEditorFragment.

@Suppress("UNCHECKED_CAST")
private suspend fun <T> Flow<T>.collectWith(action: Any) = collect { (action as suspend (T) -> Unit)(it) }

/** Pending text, crop requests and the saved result; runs for the fragment's whole life. */
class EditorEventsCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.editorViewModel
        scope.launch { viewModel.pendingText.collectWith(ConsumePendingText(fragment, null)) }
        scope.launch { viewModel.pendingNavigation.collectWith(NavigateToCropCollector(fragment, null)) }
        scope.launch { viewModel.result.collectWith(FinishWithResultCollector(fragment, null)) }
    }
}

/** Puts each new cut-out into the pad and the two thumbnails. */
class CutoutStateCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.removeBackgroundViewModel.bitmapState.collect { state ->
        val path = state.bitmapPath ?: return@collect
        val binding = fragment.binding!!
        if (binding.vSnapPad.setImage(path, state.source)) {
            binding.originalImage.setImageBitmap(binding.vSnapPad.binding.editCutoutView.original)
            binding.cutoutImage.setImageBitmap(binding.vSnapPad.binding.editCutoutView.result)
        } else {
            fragment.removeBackgroundViewModel.processState.value = MaskRenderError()
        }
    }
}

/** Keeps the pad's history in the view model and the undo and redo buttons up to date. */
class HistoryCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.binding!!.vSnapPad.historyVersion.collect {
        val pad = fragment.binding!!.vSnapPad
        fragment.editorViewModel.undoStack = pad.undoStack
        fragment.editorViewModel.redoStack = pad.redoStack
        fragment.updateButtonStates()
        fragment.binding!!.cutoutImage.setImageBitmap(pad.binding.editCutoutView.result)
    }
}

/** Brush size and mode from the view model to the pad. */
class BrushSizeCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.editorViewModel.uiState.collect {
        fragment.binding!!.vSnapPad.brushMode = it.brushMode
        fragment.setBrushSize(it.brushSize)
    }
}

/** Shows or clears the error block of the background removal. */
class ProcessingStateCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.removeBackgroundViewModel.processState.collect {
        RemoveBackgroundMainEditorFragment.updateErrorState(fragment, it)
    }
}

/** Opens each snapshot the view model is given. */
class SnapshotCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.editorViewModel.snapshot.collect { snapshot ->
        if (snapshot != null) {
            fragment.restoreState(snapshot)
            fragment.editorViewModel.snapshot.value = null
        }
    }
}

/** Blocks the screen while the view model asks it to. */
class ErrorEventsCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.editorViewModel.blockState.collectWith<BlockState?>(BlockStateCollector(scope, fragment, null))
}

/** The cut-out layer's name, from the label the removal found. */
class BackgroundCollector(private val fragment: RemoveBackgroundMainEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.editorViewModel.label.collect {
        fragment.binding!!.tvCutoutLayer.text = it
    }
}
