package assets

import com.code.app.view.main.utils.AppAssetsManager
import com.code.domain.logic.model.AppAssets
import javax.inject.Provider

/** The graph's module of the app's secrets: the native-backed AppAssetsManager. */
object AppAssetsModule : Provider<AppAssets> {
    override fun get(): AppAssets = AppAssetsManager
}
