package extensions

import androidx.lifecycle.LifecycleOwner
import c8.collectWithLifecycle
import homelist.HomeEpoxyController
import ixvelio.app.valvotec.data.template.Template

/** Hands each template tapped in the home list to [onTemplate] while [owner] is started. */
fun HomeEpoxyController.launchIn(owner: LifecycleOwner, onTemplate: (Template) -> Unit) =
    templateClicks.collectWithLifecycle(owner) { onTemplate(it) }
