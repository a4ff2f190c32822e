package n1;

import je.LayoutNodes;

import el.SemanticsUtils;

import l1.LayoutNode;

import l1.Owner;

import wc.Intrinsics;

public final class SemanticsWrapper {
    public final Owner rootNode;

    public SemanticsWrapper(Owner rootNode) {
        Intrinsics.checkNotNullParameter(rootNode, "rootNode");
        this.rootNode = rootNode;
    }

    /**
     * Builds a new SemanticsNode on every call. Throws if the root owner maps to no layout node.
     */
    public final SemanticsNode getInfo() {
        LayoutNode node = LayoutNodes.toNode(this.rootNode);
        Intrinsics.checkNotNull(node);
        Owner owner = SemanticsUtils.ownerOf(node);
        return new SemanticsNode(node, false, owner);
    }
}
