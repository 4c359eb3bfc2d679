package app.utils

import com.code.data.utils.DataUtils

/** Hands the data layer's DataUtils to the app's graph. */
class DataUtilsWrapper(val dataUtils: DataUtils)
