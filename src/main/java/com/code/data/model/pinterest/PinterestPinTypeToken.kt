/*
 * Gson TypeToken subclass that captures PinterestPin as a reflected type for parsing.
 */
package com.code.data.model.pinterest

import com.google.gson.reflect.TypeToken

internal class PinterestPinTypeToken: TypeToken<PinterestPin>()
