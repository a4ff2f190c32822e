/*
 * Exercises Compose runtime pieces from plain JUnit. One test checks that
 * ComposeStates.rememberEditorState keeps its state across recompositions. Another drives the
 * LaunchAllCollectorsScope and LaunchNestedCollectorScope bodies with a hand-stepped frame clock.
 * A third checks that SemanticsWrapper builds a root SemanticsNode. The composition's applier does
 * nothing with nodes, since only remembered values are checked. In the coroutine test, each
 * dispatch waits in a list, so the test decides when queued work runs.
 */
package app.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.compose.runtime.AbstractApplier;
import androidx.compose.runtime.BroadcastFrameClock;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsNode;
import graphics.ColorValue;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import n1.SemanticsWrapper;
import org.junit.Test;
import units.Dimension;

public class ComposePiecesTest {

    /**
     * Receives the EditorState returned on each pass of the remember body, so passes can be
     * compared by identity.
     */
    private final List<EditorState> states = new ArrayList<>();

    /**
     * Wraps a body as a tracked composable lambda with the fixed key 1, the form setContent takes.
     */
    private static Object content(Function2<Composer, Integer, Unit> body) {
        return ComposableLambdaKt.composableLambdaInstance(1, true, body);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rememberEditorStateKeepsItsStateUntilAnInputChanges() {
        // Every node operation is empty, because the assertions concern only what the composition
        // remembers.
        Composition composition = CompositionKt.Composition(new AbstractApplier<Object>(Unit.INSTANCE) {
            public void insertTopDown(int index, Object instance) {}
            public void insertBottomUp(int index, Object instance) {}
            public void remove(int index, int count) {}
            public void move(int from, int to, int count) {}
            protected void onClear() {}
        }, new Recomposer(EmptyCoroutineContext.INSTANCE));
        Function2<Composer, Integer, Unit> remember = (composer, changed) -> {
            states.add(ComposeStates.rememberEditorState(composer));
            return Unit.INSTANCE;
        };
        // Two passes of the same body must hand back one remembered instance, and its color starts
        // at the default.
        composition.setContent((Function2<Composer, Integer, Unit>) content(remember));
        composition.setContent((Function2<Composer, Integer, Unit>) content(remember));
        assertSame(states.get(0), states.get(1));
        assertEquals(new ColorValue(ColorValue.defaultColor), states.get(0).color.getValue());

        // A composition of the same shape whose inputs were bounded=false and radius=4.
        composition.setContent((Function2<Composer, Integer, Unit>) content((composer, changed) -> {
            composer.startReplaceableGroup(1635163520);
            SnapshotStateKt.rememberUpdatedState(new ColorValue(ColorValue.defaultColor), composer, 0);
            composer.startReplaceableGroup(511388516);
            // changed records both inputs in the composition's slots; the combined result is not
            // needed.
            boolean unused = composer.changed(Boolean.FALSE) | composer.changed(new Dimension(4f));
            composer.rememberedValue();
            // Replaces whatever value sits in that slot with a plain string.
            composer.updateRememberedValue("earlier state");
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            return Unit.INSTANCE;
        }));
        // The recorded inputs differ from the ones the remember body supplies now, so it builds a
        // new EditorState rather than returning the first. That new state is the one checked
        // below.
        composition.setContent((Function2<Composer, Integer, Unit>) content(remember));
        EditorState rebuilt = states.get(2);
        assertNotSame(states.get(0), rebuilt);
        assertEquals(true, rebuilt.bounded);
        // assertEquals with a delta counts NaN as equal to NaN, which a == comparison would not.
        assertEquals(Float.NaN, rebuilt.radius, 0f);
        composition.dispose();
    }

    private static int children(CoroutineScope scope) {
        // Counts the child jobs of the scope's Job that have not yet completed.
        return SequencesKt.count(JobKt.getJob(scope.getCoroutineContext()).getChildren());
    }

    /** Runs what the collectors queued, then sends the frame at millis milliseconds. */
    private static void frame(List<Runnable> pending, BroadcastFrameClock clock, long millis) {
        // Copies before clearing, so work queued while these runnables execute waits for the next
        // call.
        List<Runnable> queued = new ArrayList<>(pending);
        pending.clear();
        queued.forEach(Runnable::run);
        // sendFrame takes nanoseconds, hence the factor of one million.
        clock.sendFrame(millis * 1_000_000L);
    }

    @Test
    public void launchersStartTheirCollectorsInTheGivenScope() {
        List<Runnable> pending = new ArrayList<>();
        BroadcastFrameClock clock = new BroadcastFrameClock();
        // The executor only queues into pending. The Job lets children be counted, and the clock
        // serves as the scope's frame clock.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(pending::add).plus(JobKt.Job(null)).plus(clock));
        StateHolder holder = new StateHolder();

        // A null continuation is passed straight to invoke; the returned object is checked below
        // as a Job.
        Object job = new LaunchAllCollectorsScope(holder, null).invoke(scope, null);
        // Three collectors are launched, and each has queued its first dispatch without running.
        assertEquals(3, children(scope));
        assertEquals(3, pending.size());
        // The 0 ms frame starts the animations, and the 10 ms frame advances them.
        frame(pending, clock, 0);
        frame(pending, clock, 10);
        // 10 ms into the 15 ms tween.
        assertEquals(2f / 3, holder.alpha.getValue(), 0.001f);
        // At 20 ms every tween is over, and running the remaining work lets the collectors return.
        // The job ends, and all three values rest at 1.
        frame(pending, clock, 20);
        pending.forEach(Runnable::run);
        assertFalse(((Job) job).isActive());
        assertEquals(1f, holder.alpha.getValue(), 0f);
        assertEquals(1f, holder.radiusPercent.getValue(), 0f);
        assertEquals(1f, holder.centerPercent.getValue(), 0f);

        // Clears leftover work, so the nested run starts from an empty queue.
        pending.clear();
        new LaunchNestedCollectorScope(holder, null).invoke(scope, null);
        // The nested body launches exactly one child in the same scope. After its frames, alpha
        // settles at 0, radiusPercent keeps 1, and the child is gone.
        assertEquals(1, children(scope));
        frame(pending, clock, 100);
        frame(pending, clock, 120);
        pending.forEach(Runnable::run);
        assertEquals(0f, holder.alpha.getValue(), 0f);
        assertEquals(1f, holder.radiusPercent.getValue(), 0f);
        assertEquals(0, children(scope));
    }

    @Test
    public void semanticsWrapperBuildsTheRootNodeAndFailsWithoutSemantics() {
        LayoutNode root = new LayoutNode();
        // The semantics modifier, with merging off and an empty property block, is what getInfo
        // reads.
        root.setModifier(SemanticsModifierKt.semantics(Modifier.Companion, false, receiver -> Unit.INSTANCE));
        SemanticsWrapper wrapper = new SemanticsWrapper(root);
        SemanticsNode node = wrapper.getInfo();
        assertEquals(root.getSemanticsId(), node.getId());
        assertSame(root, node.getLayoutNode$ui());
        assertFalse(node.getMergingEnabled());
        // getInfo builds a fresh node on each call rather than returning the previous one.
        assertNotSame(node, wrapper.getInfo());

        // A LayoutNode without any semantics modifier makes getInfo throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new SemanticsWrapper(new LayoutNode()).getInfo());
    }
}
