/*
 * Kotlin property delegate that asks an Epoxy controller to rebuild its models after each
 * assignment to the observed property. The constructor passes the initial value to
 * ObservableProperty and keeps the controller and an index. afterChange switches on that index to
 * cast the controller: 0 is StockCollectionController, 1 is StockPhotoController, 2 is
 * TemplateController, 3 is HomeTopActionController, and any other value is AlbumPickerController.
 * The index must match the controller's real type, otherwise the cast throws ClassCastException.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

import ixvelio.app.valvotec.screen.home.list.TemplateController;
import ixvelio.app.valvotec.screen.home.view.HomeTopActionController;
import ixvelio.app.valvotec.screen.picker.AlbumPickerController;

/**
 * Requests a model rebuild of the held controller whenever the observed property changes;
 * the index tells which kind of controller is held.
 */
public final class ControllerRebuildOnChange<V> extends ObservableProperty<V> {
    public final EpoxyController controller;
    public final int index;

    @Override
    public final void afterChange(KProperty<?> property, V oldValue, V newValue) {
        // ObservableProperty calls this after storing each new value and does not compare it with
        // the old one, so assigning an equal value still requests a rebuild.
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(property, "property");
                StockCollectionController stockCollectionController = (StockCollectionController) this.controller;
                stockCollectionController.requestModelBuild();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(property, "property");
                StockPhotoController stockPhotoController = (StockPhotoController) this.controller;
                stockPhotoController.requestModelBuild();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(property, "property");
                TemplateController templateController = (TemplateController) this.controller;
                templateController.requestModelBuild();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(property, "property");
                HomeTopActionController homeTopActionController = (HomeTopActionController) this.controller;
                homeTopActionController.requestModelBuild();
                return;
            // Reached for 4 and for every other index, negative ones included.
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                AlbumPickerController albumPickerController = (AlbumPickerController) this.controller;
                albumPickerController.requestModelBuild();
                return;
        }
    }

    /**
     * The controller and index are fixed here and never change afterwards.
     */
    public ControllerRebuildOnChange(V initialValue, EpoxyController epoxyController, int index) {
        super(initialValue);
        this.index = index;
        this.controller = epoxyController;
    }
}
