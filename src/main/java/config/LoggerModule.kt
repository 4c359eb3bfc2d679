package config

import com.code.data.utils.DataUtils
import javax.inject.Provider

/** The graph's module of the native data helper (DataUtils). */
object LoggerModule : Provider<DataUtils> {
    override fun get(): DataUtils = DataUtils
}
