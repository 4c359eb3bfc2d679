/*
 * A width and height pair that gets value equality from being a data class.
 */
package com.code.domain.app.model

data class Dimensions(val width: Int, val height: Int)
