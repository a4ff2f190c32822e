/*
 * On a non-null mask path, this suspend lambda opens the crop screen with the current bitmap path
 * and that mask path, then clears the editor view model's pendingNavigation flow. It builds a
 * Bundle from CropArgs and resolves R.id.to_crop against the top back stack destination, much as
 * NavController does for an action id. Action defaults are merged under the explicit arguments,
 * and a missing action falls back to using the id as a destination. The pending value is cleared
 * only after navigation succeeds, and it is left untouched when no bitmap path exists or
 * navigation throws.
 */
package mo;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

import androidx.navigation.NavAction;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavOptions;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class NavigateToCropCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object maskPath;
    public final RemoveBackgroundMainEditorFragment fragment;

    public NavigateToCropCollector(RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        NavigateToCropCollector navigateToCropCollector = new NavigateToCropCollector(this.fragment, continuation);
        navigateToCropCollector.maskPath = value;
        return navigateToCropCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((NavigateToCropCollector) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String maskPath = (String) this.maskPath;
        Unit unit = Unit.INSTANCE;
        if (maskPath != null) {
            // With no bitmap path, this returns early and leaves pendingNavigation as it was, so
            // the request stays pending.
            String bitmapPath = fragment.getRemoveBackgroundViewModel().bitmapState.getValue().bitmapPath;
            if (bitmapPath == null) {
                return unit;
            }
            NavController navController = NavHostFragment.findNavController(fragment);
            CropArgs cropArgs = new CropArgs(bitmapPath, maskPath);
            Bundle bundle = new Bundle();
            HashMap argValues = cropArgs.values;
            // Only keys present in the CropArgs map are copied, so a missing key leaves that entry
            // out of the Bundle rather than storing null.
            if (argValues.containsKey("bitmapPath")) {
                bundle.putString("bitmapPath", (String) argValues.get("bitmapPath"));
            }
            if (argValues.containsKey("maskPath")) {
                bundle.putString("maskPath", (String) argValues.get("maskPath"));
            }

            // Navigate along the "to_crop" action from the current destination
            List backQueue = navController.getCurrentBackStack().getValue();
            NavDestination currentNode;
            // An empty back stack means nothing has been navigated to yet, so the graph itself
            // serves as the current node.
            if (backQueue.isEmpty()) {
                currentNode = navController.getGraph();
            } else {
                currentNode = ((NavBackStackEntry) backQueue.get(backQueue.size() - 1)).getDestination();
            }
            if (currentNode == null) {
                throw new IllegalStateException("no current navigation node");
            }
            NavAction navAction = currentNode.getAction(R.id.to_crop);
            NavOptions navOptions;
            int destinationId;
            Bundle args;
            if (navAction != null) {
                navOptions = navAction.getNavOptions();
                Bundle defaultArguments = navAction.getDefaultArguments();
                destinationId = navAction.getDestinationId();
                // Defaults are copied into a new Bundle so that putAll below can override them
                // without changing the action's own Bundle.
                if (defaultArguments != null) {
                    args = new Bundle();
                    args.putAll(defaultArguments);
                } else {
                    args = null;
                }
            } else {
                navOptions = null;
                destinationId = R.id.to_crop;
                args = null;
            }
            if (args == null) {
                args = new Bundle();
            }
            // Explicit arguments go in last, so bitmapPath and maskPath win over any default with
            // the same key.
            args.putAll(bundle);
            int popUpToId;
            // Destination id 0 together with a popUpTo id other than -1 only pops the back stack.
            // For example, popUpTo 7 with inclusive set removes entry 7 and everything above it,
            // and nothing new is opened.
            if (destinationId == 0 && navOptions != null && (popUpToId = navOptions.getPopUpToId()) != -1) {
                navController.popBackStack(popUpToId, navOptions.isPopUpToInclusive(), false);
            } else {
                if (destinationId == 0) {
                    throw new IllegalArgumentException("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
                }
                NavDestination node = navController.findDestination(destinationId);
                // A null node means the id is unreachable from this graph. The message names the
                // action when one was found; otherwise it names the id that was tried directly.
                if (node == null) {
                    Context context = navController.getContext();
                    String destinationName = NavDestination.getDisplayName(context, destinationId);
                    if (navAction != null) {
                        String message = new StringBuilder("Navigation destination ").append(destinationName).append(" referenced from action ")
                                .append(NavDestination.getDisplayName(context, R.id.to_crop))
                                .append(" cannot be found from the current destination ").append(currentNode).toString();
                        throw new IllegalArgumentException(message);
                    }
                    throw new IllegalArgumentException("Navigation action/destination " + destinationName
                            + " cannot be found from the current destination " + currentNode);
                }
                navController.navigate(node.getId(), args, navOptions);
            }

            // Reached only after navigate or popBackStack returned without throwing.
            MutableStateFlow<String> mutableStateFlow = fragment.getEditorViewModel().pendingNavigation;
            String value;
            // Reset the pending navigation once it has been handled
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, null));
        }
        return unit;
    }
}
