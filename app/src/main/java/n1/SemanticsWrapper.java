/*
 * Wraps a root LayoutNode and builds a fresh SemanticsNode for its outermost semantics modifier
 * each time one is requested. Nothing is cached, so each getInfo call reads the tree as it stands
 * at that moment.
 */
package n1;

import androidx.compose.ui.semantics.SemanticsNode;

import androidx.compose.ui.semantics.SemanticsNodeKt;

import androidx.compose.ui.node.DelegatableNodeKt;

import androidx.compose.ui.node.SemanticsModifierNode;

import androidx.compose.ui.node.LayoutNode;

import kotlin.jvm.internal.Intrinsics;

public final class SemanticsWrapper {
    public final LayoutNode rootNode;

    public SemanticsWrapper(LayoutNode rootNode) {
        Intrinsics.checkNotNullParameter(rootNode, "rootNode");
        this.rootNode = rootNode;
    }

    /**
     * Builds a new SemanticsNode on every call. Throws if the root owner maps to no layout node.
     */
    public final SemanticsNode getInfo() {
        SemanticsModifierNode node = SemanticsNodeKt.getOuterSemantics(this.rootNode);
        // Throws when the root has no outer semantics modifier, before any layout node lookup.
        Intrinsics.checkNotNull(node);
        LayoutNode owner = DelegatableNodeKt.requireLayoutNode(node);
        return new SemanticsNode(node, false, owner);
    }
}
