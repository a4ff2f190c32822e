/*
 * Kotlin property delegate that hands its initial value to ObservableProperty and keeps one
 * TabEpoxyController. After each assignment, whether or not the value changed, it calls
 * requestModelBuild on that controller.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

/** Requests a model rebuild of the tab controller whenever the observed property changes. */
public final class TabRebuildOnChange<V> extends ObservableProperty<V> {
    public final TabEpoxyController controller;
    public final int index;

    @Override
    public final void afterChange(KProperty<?> property, V oldValue, V newValue) {
        // Index 0, index 1 and every other value reach the same rebuild call, so the index does
        // not change what happens.
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(property, "property");
                this.controller.requestModelBuild();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(property, "property");
                this.controller.requestModelBuild();
                return;
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                this.controller.requestModelBuild();
                return;
        }
    }

    /**
     * The controller passed here is the one that each assignment asks to rebuild.
     */
    public TabRebuildOnChange(V initialValue, TabEpoxyController tabEpoxyController, int index) {
        super(initialValue);
        this.index = index;
        this.controller = tabEpoxyController;
    }
}
