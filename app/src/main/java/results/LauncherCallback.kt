package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.home.TemplateCallbacks

/** The premium screen's result: the premium badge follows what was bought. */
class LauncherCallback(private val activity: TemplateCallbacks) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) = activity.updatePremiumBadgeVisibility()
}
