/*
 * Gson TypeToken subclass that captures PinPageResourceData as a reflected type for parsing.
 */
package com.code.data.model.pinterest

import com.google.gson.reflect.TypeToken

internal class PinPageResourceDataTypeToken: TypeToken<PinPageResourceData>()
