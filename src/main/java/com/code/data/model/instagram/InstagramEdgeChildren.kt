/*
 * Holds a post's child media edges; the list starts empty.
 */
package com.code.data.model.instagram

class InstagramEdgeChildren {
    var edges: List<InstagramEdgeNode> = ArrayList()
}
