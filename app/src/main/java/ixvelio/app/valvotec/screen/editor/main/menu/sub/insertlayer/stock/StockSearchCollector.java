/*
 * Runs as a step machine that can suspend. It fetches the stock collections from the view model's
 * repository and stores them in collections, then searches photos for keyword and stores them in
 * photos. label records which step to resume. When a fetch returns the suspension marker,
 * invokeSuspend is later called again with that fetch's result.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine StockSearchViewModel launches: loads the stock collections, then the photos that
 * match the view model's keyword, into its flows.
 */
public final class StockSearchCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final StockSearchViewModel viewModel;
    /**
     * 0 before the first fetch, 1 while collections load, 2 while the photo search runs.
     */
    public int label;

    public StockSearchCollector(StockSearchViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the same view model, so one run's label cannot
        // carry into another run.
        return new StockSearchCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((StockSearchCollector) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The cases fall through, so a fetch that returns at once goes straight on to the next
        // step in the same call.
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                result = viewModel.repository.collections(this);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                // If the collections fetch failed, this throws and the photo search never starts.
                ResultKt.throwOnFailure(result);
                viewModel.collections.setValue((List) result);
                this.label = 2;
                result = viewModel.repository.searchPhotos(viewModel.keyword, this);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                viewModel.photos.setValue((List) result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
