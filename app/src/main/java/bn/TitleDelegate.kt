package bn

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ixvelio.app.valvotec.repository.SubscriptionRepository
import org.koin.android.ext.android.get

/**
 * The app's base activity. It keeps the billing connection of SubscriptionRepository open while
 * it lives and takes titles and shared events from its fragments.
 */
abstract class TitleDelegate : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(get<SubscriptionRepository>())
    }

    /** Shows [withTitle], or the activity's own label again when [resetTitle] is set. */
    open fun setTitle(withTitle: String, resetTitle: Boolean) {
        title = if (resetTitle) packageManager.getActivityInfo(componentName, 0).loadLabel(packageManager) else withTitle
    }

    /** An event a fragment's view model shared with its host; none is handled by default. */
    open fun onSharedEvent(fragment: Fragment, event: Any?) {}
}
